package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 7: mode select and difficulty; the locked entries start a purchase, the keyboard cannot open them. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class ModeSelectTest extends Game {
	@Test
	public void lockedModesAndDifficultiesAskForAPurchase() {
		cover();
		modeSelect();
		assertEquals("Free is chosen first", 1, u().poiValue);
		locked("tap 192,110", "开启剧情模式", 22);
		locked("tap 290,108", "开启挑战模式", 22);
		assertFalse(u().isStoryMode || u().isChallengeMode);

		step("key DPAD_UP", "key DPAD_CENTER"); // Story by keys: not activated, so nothing happens
		assertEquals(0, u().poiValue);
		assertEquals("模式未开启", u().strModeSel);
		Play.pump(1000);
		assertEquals(22, Util.gameState);
		assertNull(dialog());

		step("tap 240,160");
		ready(34);
		locked("tap 192,110", "开启难度选择", 34);
		locked("tap 290,108", "开启难度选择", 34);
		step("tap 240,160");
		until("the fighter select", () -> Util.gameState == 23);
		assertEquals("Normal", 1, u().AILEVEL);
		assertEquals("Free", 1, u().aiLevelPoi);
	}

	/** a locked entry: its purchase dialog shows; cancelled, the screen stays */
	void locked(String tap, String title, int state) {
		step(tap);
		purchase(title, false);
		assertEquals(state, Util.gameState);
	}
}
