/*
 * Toggles the music off and on from the cover's sound icon, watching a badge pixel change and come
 * back, then plays through both selects and the tutorial prompt into a fight and toggles twice
 * from the game menu. Each toggle checks that the flag, the player and sound_isOn agree before and
 * after the tap.
 */
package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.robolectric.annotation.Config;

/** Job 4: music off and on again from the cover's sound icon and from the game menu's. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class MusicTest extends Game {
	@Test
	public void soundIconsTurnTheMusicOffAndOn() {
		cover();
		// The pixel at 8,276 before any tap is the reference for the sound-on badge.
		int badge = DeviceManager.device.snapshot().getPixel(8, 276);
		toggle("tap 27,295");
		assertNotEquals("the off badge shows", badge, DeviceManager.device.snapshot().getPixel(8, 276));
		toggle("tap 27,295");
		assertEquals("the off badge goes", badge, DeviceManager.device.snapshot().getPixel(8, 276));

		fighterSelect();
		step("tap 34,45", "tap 200,264");
		until("the opponent select", () -> Util.gameState == 24);
		step("tap 64,78", "tap 200,264");
		until("the tutorial prompt", () -> Util.gameState == 28);
		step("key SOFT_RIGHT");
		until("the fight", () -> Util.gameState == 3 && !u().isLoading);
		step("key SOFT_LEFT");
		until("the game menu", () -> Util.gameState == 10);
		toggle("tap 154,172");
		toggle("tap 154,172");
		assertEquals(10, Util.gameState);
	}

	/** one tap on a sound icon: on → off (the player closes) or off → on (a player starts) */
	void toggle(String tap) {
		boolean on = u().SoundOnOff;
		Player p = u().musicPlayer;
		// The flag must match whether a player is started; p is kept so its closed state can still
		// be checked after musicPlayer becomes null.
		assertEquals(on, p != null && p.getState() == Player.STARTED);
		step(tap);
		until("the sound switched", () -> u().SoundOnOff != on);
		Play.pump(100);
		if (on) {
			assertEquals(Player.CLOSED, p.getState());
			assertNull(u().musicPlayer);
			assertEquals(0, u().sound_isOn);
		} else {
			assertEquals(Player.STARTED, u().musicPlayer.getState());
			assertEquals(1, u().sound_isOn);
		}
	}
}
