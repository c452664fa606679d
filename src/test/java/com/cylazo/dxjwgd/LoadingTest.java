package com.cylazo.dxjwgd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.robolectric.annotation.Config;

/** Job 2: the loading screen (state 21) between screens, drawn or hidden (the last frame stays). */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class LoadingTest extends Game {
	@Test
	public void loadingScreenLeadsToTheNextScreen() {
		cover();
		Bitmap cover = DeviceManager.device.snapshot();
		int m = mark();
		step("tap 75,295"); // help: a hidden loading
		until("help", () -> Util.gameState == 7);
		assertTrue(states.toString(), went(m, 21, 7));
		assertTrue("a hidden loading leaves the last frame", cover.sameAs(lastLoadingFrame));

		step("tap 20,20");
		until("the cover", () -> Util.gameState == 2);
		m = mark();
		lastLoadingFrame = null;
		step("tap 430,280"); // start: a loading screen with a tip
		until("mode select", () -> Util.gameState == 22);
		assertTrue(states.toString(), went(m, 21, 22));
		Bitmap b = lastLoadingFrame;
		assertFalse(cover.sameAs(b));
		for (int y = 0; y < 200; y += 10)
			for (int x = 0; x < 480; x += 10)
				assertTrue("the loading screen is black above its tip", b.getPixel(x, y) == 0xff000000);
	}
}
