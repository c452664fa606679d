package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 11, free mode (an activated game): the first round won leads to the second; two won end the match on the cover. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class MatchWonTest extends Fight {
	@Test
	public void twoRoundsWonEndOnTheCover() throws Exception {
		activated();
		freeFight();
		koDone(foe());
		roundStarted();
		assertEquals("round 2", 1, u().getVariableValue("r"));
		assertEquals(1, u().playerWin);
		int m = mark();
		koDone(foe());
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);
		assertEquals(2, u().playerWin);
		assertTrue(states.toString(), went(m, 21, 2) && !went(m, 18));
	}
}
