package com.cylazo.dxjwgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.robolectric.annotation.Config;

/**
 * Job 14, the trial gate: the first knock-out ever passes, the second brings the activation splash over
 * the fight; its two buttons ask for the activation, which unpaid fails and leaves the fight for the cover;
 * the cover's start then opens the splash again. Paid there, the game is activated and stays on the cover,
 * whose start then opens the mode select.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class GateTest extends Fight {
	@Test
	public void secondKnockOutAsksForActivationUnpaidItStaysClosed() throws Exception {
		freeFight();
		koDone(foe());
		assertFalse("the first knock-out passes", u().isSplash);
		assertEquals("counted and saved", 1, records("DSCS_SMS_Shop").get(0)[16]);
		roundStarted();
		koDone(me());
		until("the activation splash", () -> u().isSplash);
		assertTrue("saved as shown", Util.showjh && records("DSCS_SMS_Shop").get(0)[6] == 1);
		int f = u().mouseCartoonCount;
		Play.pump(500);
		assertTrue("frames go on", u().mouseCartoonCount != f);
		assertEquals("but the round's script waits", 0, u().getVariableValue("i"));

		step("tap 340,290", "tap 340,290"); // 继续, then 领取
		assertFalse(u().isSplash);
		purchase("激活正版游戏", true);
		until("the cover", () -> Util.gameState == 2);
		assertEquals(0, MeteoroidActivity.instance.SMS_START);
		assertFalse("no activation saved", u().HasRecordStore("DSCS_SMS_Start"));
		Play.pump(300);
		Bitmap cover = DeviceManager.device.snapshot();

		step("tap 430,280"); // start
		until("the splash again", () -> u().isSplash);
		assertEquals(2, Util.gameState);

		GameInterface.setPaid(true); // paid from the cover: activated, and the player stays there
		step("tap 340,290", "tap 340,290");
		purchase("激活正版游戏", true);
		GameInterface.setPaid(false);
		assertEquals(2, Util.gameState);
		assertArrayEquals("activation saved", new byte[] { 1 }, records("DSCS_SMS_Start").get(0));
		Play.pump(300);
		assertTrue("the cover drawn", cover.sameAs(DeviceManager.device.snapshot()));
		step("tap 430,280");
		ready(22);
	}
}
