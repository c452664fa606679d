/*
 * Launches the app and checks that the current MIDlet is Fighter.instance, that the frame loop has
 * painted a cover, that the title music is started, and that a launcher-shortcut broadcast carries
 * the app name and targets MeteoroidActivity.
 */
package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.meteoroid.core.JavaApplicationManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1: the activity starts the runtime, the runtime the MIDlet, the MIDlet the game; the cover shows. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class LaunchTest extends Game {
	@Test
	public void launchShowsTheCoverAndAsksForAShortcut() {
		launch();
		assertSame(Fighter.instance, JavaApplicationManager.getInstance().getCurrentMIDlet());
		int f = u().mouseCartoonCount;
		// A change in mouseCartoonCount shows the frame loop is running, so the snapshot taken
		// next holds a painted frame.
		until("the frame loop", () -> u().mouseCartoonCount != f);
		Bitmap b = DeviceManager.device.snapshot();
		int other = 0;
		// Samples every 4th pixel each way and counts those unlike the top-left one; a 480x320
		// snapshot gives 120x80 samples, so more than 2400, a quarter, must differ.
		for (int y = 0; y < b.getHeight(); y += 4)
			for (int x = 0; x < b.getWidth(); x += 4)
				if (b.getPixel(x, y) != b.getPixel(0, 0))
					other++;
		assertTrue("the cover is drawn", other > 120 * 80 / 4);
		assertEquals("the title music plays", Player.STARTED, u().musicPlayer.getState());

		Intent shortcut = null;
		// If several install-shortcut broadcasts were sent, the last one is kept.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				shortcut = i;
		assertNotNull("the shortcut broadcast", shortcut);
		assertEquals(act.getString(R.color.gc_green), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MeteoroidActivity.class.getName(), target.getComponent().getClassName());
	}
}
