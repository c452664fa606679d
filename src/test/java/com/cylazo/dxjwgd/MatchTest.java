package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 11, free mode (an activated game): two rounds won end the match on the cover; two rounds lost end
 * it on the game-over screen, whose tap leads to the cover.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class MatchTest extends Fight {
	@Test
	public void twoWinsEndOnTheCoverTwoLossesInGameOver() throws Exception {
		activated();
		freeFight();
		koDone(foe());
		roundStarted();
		assertEquals("round 2", 1, u().getVariableValue("r"));
		int m = mark();
		koDone(foe());
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);
		assertEquals(2, u().playerWin);
		assertTrue(states.toString(), went(m, 21, 2) && !went(m, 18));

		fighterSelect();
		pickKyoAgainstKim();
		assertEquals("no tutorial prompt after the first fight", 3, Util.gameState);
		roundStarted();
		koDone(me());
		roundStarted();
		assertEquals(1, u().getVariableValue("i"));
		koDone(me());
		until("game over", () -> Util.gameState == 18);
		assertEquals(2, u().enemyWin);
		step("tap 240,160");
		until("the cover", () -> Util.gameState == 2);
	}
}
