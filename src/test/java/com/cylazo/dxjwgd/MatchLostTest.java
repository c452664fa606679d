package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 11, free mode (an activated game): two rounds lost end the match on the game-over screen; its tap leads to the cover. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class MatchLostTest extends Fight {
	@Test
	public void twoRoundsLostEndInGameOver() throws Exception {
		activated();
		freeFight();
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
