package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 11, challenges (opened by the legacy activation, in an activated game): the first, won in two
 * rounds, ends on its success screen and leads to the second; the second, won with less than 20 seconds
 * left, breaks its rule and ends on its failure screen, which leads to the cover.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class ChallengeTest extends Fight {
	@Test
	public void successLeadsOnFailureEnds() throws Exception {
		activated();
		legacyActivated();
		cover();
		modeSelect();
		key("DPAD_RIGHT", "DPAD_CENTER");
		ready(34);
		step("tap 240,160");
		until("the first challenge's rule", () -> Util.gameState == 30 && !u().isLoading);
		assertEquals(0, u().c_stage);
		key("DPAD_CENTER");
		roundStarted();
		assertEquals(2, Util.gameMode);
		koDone(foe());
		roundStarted();
		koDone(foe());
		until("the success screen", () -> Util.gameState == 33);
		assertEquals("on to challenge 2", 1, u().c_stage);

		key("DPAD_CENTER");
		until("the second challenge's rule", () -> Util.gameState == 30 && !u().isLoading);
		key("DPAD_CENTER");
		roundStarted();
		locked(() -> u().gameTime = 15);
		koDone(foe());
		until("the failure screen", () -> Util.gameState == 32);
		assertEquals(1, u().c_stage);
		key("DPAD_CENTER");
		until("the cover", () -> Util.gameState == 2);
	}
}
