package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16: more games from the cover (the billing SDK's toast), the Call key's portal, and the MIDlet's
 * platformRequest as the game makes it: http: opens the browser, tel: the dialer, anything else fails.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class PortalTest extends Game {
	@Test
	public void moreGamesPortalAndPlatformRequests() throws Exception {
		cover();
		step("tap 450,212");
		until("the more-games toast", () -> "更多游戏".equals(ShadowToast.getTextOfLatestToast()));

		step("key CALL");
		started(Intent.ACTION_VIEW, "http://wapgame.189.cn/hd/yx?CAF=20110041");

		assertTrue(Fighter.instance.platformRequest(u().strUrl));
		started(Intent.ACTION_VIEW, "http://wap.example.com");
		assertTrue(Fighter.instance.platformRequest("tel:10086"));
		started(Intent.ACTION_DIAL, "tel:10086");
		assertThrows(ConnectionNotFoundException.class, () -> Fighter.instance.platformRequest("sms:10086"));
		play.intents();
		assertTrue(play.started.isEmpty());
		assertEquals("the game plays on", 2, Util.gameState);
	}

	void started(String action, String uri) {
		play.intents();
		Intent i = play.started.remove(0);
		assertEquals(action, i.getAction());
		assertEquals(uri, i.getDataString());
	}
}
