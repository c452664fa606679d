package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 8: quitting a story fight asks whether to save (58 → 60); saved, the story entry offers to go on
 * (61), which resumes the same fight, or to delete the save, after which the entry starts afresh.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class StorySaveTest extends Fight {
	@Test
	public void savedStoryContinuesOrIsDeleted() throws Exception {
		legacyActivated();
		cover();
		story();
		ready(34);
		step("tap 240,160");
		until("the story's fighter select", () -> Util.gameState == 25 && !u().isLoading);
		step("tap 64,78", "tap 200,264"); // Terry
		until("the tutorial prompt", () -> Util.gameState == 28);
		key("SOFT_RIGHT");
		roundStarted();
		byte enemy = Util.ENEMYID;
		quit();
		step("tap 30,290"); // 是: save
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);
		assertEquals(1, records("savestory").size());

		story();
		until("the saved story's menu", () -> Util.gameState == 61);
		item(0); // 读取剧情进度
		roundStarted();
		assertEquals("continued", 4, Util.gameMode);
		assertEquals("terry", u().PLAYERNAME);
		assertEquals(enemy, Util.ENEMYID);
		quit();
		step("tap 450,290"); // 否: not saved again
		until("the cover", () -> Util.gameState == 2 && !u().isLoading);

		story();
		until("the saved story's menu", () -> Util.gameState == 61);
		item(1); // 删除剧情进度
		until("deleted", () -> u().isDelete);
		assertFalse(u().HasRecordStore("savestory"));
		item(0); // 返回模式选择, the only item left
		ready(22);
		key("DPAD_UP", "DPAD_CENTER");
		until("a fresh story: the difficulty", () -> Util.gameState == 34);
	}

	/** the cover → mode select → Story by keys */
	void story() {
		modeSelect();
		key("DPAD_UP", "DPAD_CENTER");
	}

	/** the game menu's main menu, its yes, and the save question */
	void quit() {
		key("SOFT_LEFT");
		until("the game menu", () -> Util.gameState == 10);
		step("tap 325,172");
		until("back to the main menu?", () -> Util.gameState == 58 && !u().isLoading);
		step("tap 30,290");
		until("save the progress?", () -> Util.gameState == 60);
		assertTrue(u().isInStoryMode);
	}

	/** taps item i of the saved story's menu */
	void item(int i) {
		step("tap 238," + ((Util.FONT_H + 22) * i + 25));
	}
}
