package com.cylazo.dxjwgd;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 12: the game menu (10) opens from the left soft key, the right soft key and the menu button; resume
 * returns to the fight; main menu asks (58), its no goes back to the menu and its yes to the cover.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class GameMenuTest extends Fight {
	@Test
	public void pauseResumeAndQuitToTheCover() {
		freeFight();
		for (String open : new String[] { "key SOFT_LEFT", "key SOFT_RIGHT", "tap 30,20" }) {
			step(open);
			until("the game menu by " + open, () -> Util.gameState == 10);
			step("tap 359,109"); // resume
			until("the fight again", () -> Util.gameState == 3);
		}
		key("SOFT_LEFT");
		until("the game menu", () -> Util.gameState == 10);
		step("tap 325,172");
		until("back to the main menu?", () -> Util.gameState == 58 && !u().isLoading);
		key("SOFT_RIGHT"); // no
		until("the game menu again", () -> Util.gameState == 10);
		step("tap 325,172");
		until("back to the main menu?", () -> Util.gameState == 58 && !u().isLoading);
		step("tap 30,290"); // yes
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);
		assertNull("the fight's objects are gone", u().player);
	}
}
