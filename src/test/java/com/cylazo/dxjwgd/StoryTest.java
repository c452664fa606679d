package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 11, story mode (opened by the legacy activation, in an activated game): its dialog is paged by taps,
 * and a fight won in two rounds moves on to the next opponent of the fighter's fixed order.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class StoryTest extends Fight {
	@Test
	public void aWonFightMovesOnToTheNextOpponent() throws Exception {
		activated();
		legacyActivated();
		cover();
		modeSelect();
		key("DPAD_UP", "DPAD_CENTER");
		ready(34);
		step("tap 240,160");
		until("the story's fighter select", () -> Util.gameState == 25 && !u().isLoading);
		step("tap 34,45", "tap 200,264");
		until("the tutorial prompt", () -> Util.gameState == 28);
		key("SOFT_RIGHT");
		roundStarted();
		assertEquals(0, Util.gameMode);
		byte first = Util.s_ModePersonArr[0], second = Util.s_ModePersonArr[1];
		assertEquals(first, Util.ENEMYID);
		koDone(foe());
		roundStarted();
		koDone(foe());
		talking("the next opponent", () -> u().storyPersonPointer == 1);
		roundStarted();
		assertEquals(second, Util.ENEMYID);
		assertEquals("kyo", u().PLAYERNAME);
		assertEquals(foe().maxHp, foe().hp);
		assertEquals("a new match", 0, u().getVariableValue("k"));
	}
}
