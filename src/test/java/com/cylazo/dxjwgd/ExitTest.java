/*
 * Checks the exit dialog reached by Back and by the options menu, and the About dialog. After a
 * cancel, a moving frame counter shows that the game still runs.
 */
package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.security.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 17: the exit dialog from the Back key (cancel: the game plays on) and from the options menu's Exit
 * (confirm: the activity finishes and System.exit is called); the options menu's About.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class ExitTest extends Game {
	@After
	public void noManager() {
		// Runs after each test so that the manager installed below, which blocks System.exit, does
		// not outlive the test.
		System.setSecurityManager(null);
	}

	@Test
	public void exitDialogCancelsOrEndsAndAboutShows() throws Exception {
		cover();
		step("key BACK");
		assertEquals("确定要退出游戏吗？", shadowOf(dialog(null)).getMessage().toString());
		step("press negative");
		// Read before waiting, so any later change proves that frames are still being drawn.
		int f = u().mouseCartoonCount;
		until("the game going on", () -> u().mouseCartoonCount != f);
		assertFalse(act.isFinishing());
		assertEquals(2, Util.gameState);

		step("menu about");
		AlertDialog about = dialog(act.getString(org.meteoroid.test.R.string.about));
		assertEquals(act.getString(org.meteoroid.test.R.string.about_tri), shadowOf(about).getMessage().toString());
		about.dismiss();

		step("menu exit");
		dialog(null);
		// Allows every permission but turns System.exit into a SecurityException, so the confirmed
		// exit ends play.run with false instead of stopping the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		assertFalse("System.exit ends the run", play.run("press positive"));
		assertTrue(act.isFinishing());
	}
}
