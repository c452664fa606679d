package com.cylazo.dxjwgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 14: a purchase dialog (the shop's "all skills"): cancelled or unpaid, the item stays locked and
 * nothing is saved; paid, it opens, is saved (DSCS_SMS_Shop) and is still open after the app starts again.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class PurchaseTest extends Game {
	@After
	public void unpaid() {
		GameInterface.setPaid(false);
	}

	@Test
	public void onlyAPaidPurchaseUnlocksAndLasts() throws Exception {
		cover();
		step("tap 121,295");
		until("the shop", () -> Util.gameState == 46);
		byte[] shop = records("DSCS_SMS_Shop").get(0);
		buySkills(false);
		buySkills(true); // unpaid: the billing answers FAILED
		assertFalse(u().Openskills);
		assertArrayEquals("nothing saved", shop, records("DSCS_SMS_Shop").get(0));
		assertEquals(46, Util.gameState);

		GameInterface.setPaid(true);
		buySkills(true);
		assertTrue(u().Openskills);
		assertEquals("saved: Openskills", 1, records("DSCS_SMS_Shop").get(0)[0]);
		GameInterface.setPaid(false);

		restart();
		assertTrue("loaded again", u().Openskills);
		step("tap 121,295");
		until("the shop", () -> Util.gameState == 46);
		step("tap 79,125", "tap 245,192");
		Play.pump(300);
		assertNull("not offered again", dialog());
	}

	/** slot 0 (all skills), the buy button, and the dialog's confirm or cancel */
	void buySkills(boolean confirm) {
		step("tap 79,125", "tap 245,192");
		purchase("学会所有技能", confirm);
	}
}
