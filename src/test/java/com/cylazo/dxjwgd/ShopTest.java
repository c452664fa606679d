package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 13: the shop's slots and buy button, the gift popup (claim → purchase, X closes), back to the cover. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class ShopTest extends Game {
	@Test
	public void shopSlotsAndGiftAskForPurchases() {
		launch();
		step("tap 235,245"); // the gift popup's claim
		purchase("领取礼包", false);
		assertTrue("the popup stays after a cancel", u().isDialog);
		step("tap 392,47");
		until("the popup closed", () -> !u().isDialog);

		step("tap 121,295");
		until("the shop", () -> Util.gameState == 46);
		step("tap 240,125"); // slot 2 chosen, then tapped again: buy
		assertEquals(2, u().polvaue);
		step("tap 240,125");
		purchase("必杀技强化", false);
		assertFalse(u().skillHurtUp);

		step("tap 320,125", "tap 245,192"); // slot 3, then the buy button
		purchase("开启全部角色", false);
		assertFalse(Util.isLeona);

		step("tap 159,125", "tap 245,192"); // slot 1: anger is sold in a fight only
		Play.pump(300);
		assertNull(dialog());

		step("tap 452,28"); // the shop's gift icon
		until("the gift popup", () -> u().isDialog);
		step("tap 392,47");
		until("the popup closed", () -> !u().isDialog);
		step("tap 445,295");
		until("back on the cover", () -> Util.gameState == 2);
	}
}
