package com.cylazo.dxjwgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 6: the tutorial from the cover, each step taken by its key, ends on the cover; before the first
 * fight the one-time prompt (28, saved as shown in JWGDZSJZW_isteach) leads into the tutorial, whose X
 * then goes on to the fight; a later fight starts without the prompt.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class TutorialTest extends Fight {
	@Test
	public void stepsByKeysAndTheOneTimePrompt() throws Exception {
		cover();
		step("tap 344,290");
		until("the tutorial", () -> Util.gameState == 27 && !u().isLoading);
		String[] keys = { "DPAD_UP", "5", "0", "7", "8", "1", "9" }; // jump, punch, burst, specials 1 and 2, back jump, special 3
		for (int i = 0; i < keys.length; i++) {
			until("both standing", () -> me().state == 0 && foe().state == 0);
			key(keys[i]);
			final int next = i + 1;
			until("step " + next, () -> u().teachStep == next);
			assertTrue("the target keeps some hp", foe().hp >= 1);
		}
		key("5"); // finish
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);
		assertEquals(0, u().IsInTeach);
		assertEquals(0, u().teachStep);

		fighterSelect();
		pickKyoAgainstKim();
		assertEquals("the prompt before the first fight", 28, Util.gameState);
		assertArrayEquals("saved as shown", new byte[] { 1 }, records("JWGDZSJZW_isteach").get(0));
		key("5");
		until("the tutorial", () -> Util.gameState == 27 && !u().isLoading);
		step("tap 462,18"); // its X
		roundStarted();
		assertEquals("kyo", u().PLAYERNAME);
		assertEquals(4, Util.ENEMYID);

		key("SOFT_LEFT"); // the game menu's main menu and yes: the cover
		step("tap 325,172");
		until("back to the main menu?", () -> Util.gameState == 58 && !u().isLoading);
		step("tap 30,290");
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);
		fighterSelect();
		pickKyoAgainstKim();
		assertEquals("no prompt before a later fight", 3, Util.gameState);
	}
}
