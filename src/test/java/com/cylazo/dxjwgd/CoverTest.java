/*
 * Walks the cover through its exit dialog, the shop, the start key and the tutorial, checking
 * gameState after each step (2 cover, 46 shop, 27 tutorial).
 */
package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 3: the cover's touch areas and keys (help: HelpTest, start: LoadingTest, sound: MusicTest, more games: PortalTest). */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class CoverTest extends Game {
	@Test
	public void coverLeadsToItsScreens() {
		cover();
		step("key SOFT_RIGHT");
		assertEquals("确定要退出游戏吗？", shadowOf(dialog(null)).getMessage().toString());
		step("press negative");
		assertEquals(2, Util.gameState);

		step("tap 121,295");
		until("the shop", () -> Util.gameState == 46);
		// The shop records the cover (2) as the screen it was opened from, and the tap at 445,295
		// goes back to it.
		assertEquals(2, u().OldShop);
		step("tap 445,295");
		until("back on the cover", () -> Util.gameState == 2);

		step("key DPAD_CENTER");
		ready(22);
		step("key SOFT_RIGHT");
		until("back on the cover", () -> Util.gameState == 2);
		// Backing out of loading must also clear isLoading, not only change the state.
		assertFalse(u().isLoading);

		step("tap 344,290");
		until("the tutorial", () -> Util.gameState == 27);
		assertEquals(1, u().IsInTeach);
	}
}
