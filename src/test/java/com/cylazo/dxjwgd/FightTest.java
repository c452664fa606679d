package com.cylazo.dxjwgd;

import static android.view.KeyEvent.KEYCODE_0;
import static android.view.KeyEvent.KEYCODE_5;
import static android.view.KeyEvent.KEYCODE_7;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Job 10: the fight through the player's input, the opponent held still where its own moves would get in
 * the way: the camera's snap and the scan of a long move for blocks, walking (key, joystick), jump, guard,
 * attack and its combo chain landing damage, the anger burst and a special each spending a star, and a
 * knock-out the game counts as the player's round.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class FightTest extends Fight {
	@Test
	public void movesAttacksAngerAndKnockOut() {
		freeFight();
		standing();
		locked(() -> {
			Util g = u();
			g.map_setFocusSprite(0, true);
			assertEquals("the camera snaps onto the player, inside the 480-wide map", 0, g.mapX);
			g.map_physicsData[11][7] = 1;
			assertEquals("a block on the way of a long move up and to the right", 1, g.getPhyId(100, 140, 200, 180));
			g.map_physicsData[11][7] = 0;
		});
		int x = me().x;
		press(KEYCODE_DPAD_RIGHT);
		assertEquals("walks forward", 1, me().state);
		Play.pump(300);
		release(KEYCODE_DPAD_RIGHT);
		assertTrue("forward", me().x > x + 10);
		assertEquals(0, me().state);
		x = me().x;
		step("drag 70,283 30,283"); // the joystick to the left
		assertTrue("back", me().x < x - 10);

		press(KEYCODE_DPAD_UP);
		assertEquals("jumps", 256, me().state);
		release(KEYCODE_DPAD_UP);
		until("off the ground", () -> me().y < me().z);
		until("landed", () -> me().state == 0);

		locked(() -> { // the opponent starts an attack through its own key routine
			foe().isDisableAi = false;
			u().enemy_key(foe(), 11);
			foe().isDisableAi = true;
		});
		press(KEYCODE_DPAD_LEFT);
		assertEquals("backing away from an attack guards", 3584, me().state);
		release(KEYCODE_DPAD_LEFT);
		standing();

		approach();
		int hp = foe().hp;
		press(KEYCODE_5);
		assertEquals("punch", 512, me().state);
		release(KEYCODE_5);
		until("the punch lands", () -> foe().hp < hp);
		assertEquals("the opponent reels", 3, u().sprite_getMainState(foe().state));
		assertEquals(1, me().combomNum);
		chain(512);
		chain(517); // the third press of a chain: the combo move

		locked(() -> me().star = 1);
		until("standing", () -> me().state == 0);
		press(KEYCODE_0);
		assertEquals("the anger burst", 9, me().state);
		assertEquals("a star spent", 0, me().star);
		assertEquals(128, me().angerTime);
		release(KEYCODE_0);
		until("the burst ticks", () -> me().angerTime < 120);

		locked(() -> me().star = 1);
		standing();
		press(KEYCODE_7);
		assertEquals("special 1", 513, me().state);
		assertEquals("a star spent", 0, me().star);
		assertFalse("its slash shows", me().bigSlash.isHide);
		release(KEYCODE_7);

		standing();
		approach();
		locked(() -> foe().hp = 1);
		press(KEYCODE_5);
		release(KEYCODE_5);
		until("the knock-out blow", () -> foe().hp == 0 && u().isRoundOver);
		still(false);
		until("the opponent lies dead", () -> foe().state == 3840);
		until("the round counted as the player's", () -> u().getVariableValue("k") == 1 && u().playerWin == 1);
	}

	/** walks up to the opponent with the joystick held to the right */
	void approach() {
		for (int i = 0; i < 40 && foe().x - me().x > 40; i++)
			hold(110, 283, 100);
	}

	/** once the player stands again, key 5 gives the attack state expected */
	void chain(int state) {
		until("standing", () -> me().state == 0);
		press(KEYCODE_5);
		assertEquals(state, me().state);
		release(KEYCODE_5);
	}
}
