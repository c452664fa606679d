/*
 * Opens help from the cover, steps through its four tabs and returns by the top-left corner; after
 * each tab it pumps 150 ms so a frame draws, then checks the header colours and that the page
 * below the tab bar changed.
 */
package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.robolectric.annotation.Config;

/** Job 5: help from the cover, its four tabs, back to the cover from the top-left corner. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class HelpTest extends Game {
	static final int CHOSEN = 0xffff9000, OTHER = 0xff333333;

	@Test
	public void helpShowsFourTabsAndGoesBack() {
		cover();
		step("tap 75,295");
		until("help", () -> Util.gameState == 7);
		Bitmap last = null;
		for (int tab = 0; tab < 4; tab++) {
			if (tab > 0)
				step("tap " + (40 + 110 * tab + 55) + ",18");
			Play.pump(150);
			Bitmap b = DeviceManager.device.snapshot();
			for (int i = 0; i < 4; i++)
				assertEquals("tab " + i + " when " + tab + " is chosen", i == tab ? CHOSEN : OTHER, b.getPixel(40 + 110 * i + 4, 5));
			if (last != null)
				assertFalse("tab " + tab + " shows its own page", same(last, b, 40));
			last = b;
		}
		step("tap 20,20");
		until("back on the cover", () -> Util.gameState == 2);
	}

	/** whether two screens agree below y */
	static boolean same(Bitmap a, Bitmap b, int y) {
		// Crops rows y to 319 of the 480x320 screen, so y=40 leaves the tab bar out of the
		// comparison.
		return Bitmap.createBitmap(a, 0, y, 480, 320 - y).sameAs(Bitmap.createBitmap(b, 0, y, 480, 320 - y));
	}
}
