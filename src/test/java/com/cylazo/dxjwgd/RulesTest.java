package com.cylazo.dxjwgd;

import static android.view.KeyEvent.KEYCODE_0;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The damage, anger and round rules in a free fight on Easy: Easy's endless stars, the damage of a hit
 * and the anger both fighters gain from it, a star at over 128 sp, the burst's +50% and its cost in bought
 * anger, a time-out with equal HP lost by the player, and a new round's reset of both bursts.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class RulesTest extends Fight {
	@Test
	public void damageAngerAndRoundRules() throws Exception {
		activated();
		cover();
		modeSelect();
		step("tap 240,160");
		ready(34);
		key("DPAD_UP", "DPAD_CENTER"); // Easy: its lock holds only against touch
		until("the fighter select", () -> Util.gameState == 23);
		assertEquals(0, u().AILEVEL);
		pickKyoAgainstKim();
		key("SOFT_RIGHT");
		roundStarted();
		assertEquals("Easy starts with full anger", 3, me().star);
		assertEquals(127, me().sp);
		standing();
		press(KEYCODE_0);
		assertEquals("the burst", 128, me().angerTime);
		assertEquals("costs no star on Easy", 3, me().star);
		release(KEYCODE_0);

		standing();
		locked(() -> {
			Util g = u();
			me().star = foe().star = me().angerTime = 0;
			me().sp = foe().sp = 0;
			int hp = foe().hp, damage = me().skillHurt[0]; // standing: the first listed blow's damage
			g.ai_decHp(foe(), me());
			assertEquals(hp - damage, foe().hp);
			assertEquals("a quarter of the damage, a third of that as sp", damage / 4 / 3, me().sp);
			assertEquals("the one hit gains half that", damage / 4 / 2 / 3, foe().sp);

			me().sp = 128 - damage / 4 / 3 + 1;
			g.ai_decHp(foe(), me());
			assertEquals("a star beyond 128 sp", 1, me().star);
			assertEquals(1, me().sp);

			me().angerTime = 100;
			hp = foe().hp;
			g.ai_decHp(foe(), me());
			assertEquals("the burst adds half", hp - damage - damage / 2, foe().hp);
			me().star = 0;
			me().angerTime = 0;
			Util.BuyAnger = 2;
		});
		standing();
		press(KEYCODE_0);
		assertEquals("a burst without stars", 128, me().angerTime);
		assertEquals("spends bought anger", 1, Util.BuyAnger);
		release(KEYCODE_0);

		standing();
		locked(() -> {
			me().hp = foe().hp;
			u().gameTime = 0;
		});
		until("the time-out decided", () -> me().state == 3840);
		until("counted against the player", () -> u().getVariableValue("i") == 1);
		assertEquals(0, u().getVariableValue("k"));
		locked(() -> {
			foe().angerTime = 100;
			u().initRound();
			assertEquals("a new round ends the opponent's burst", 0, foe().angerTime);
		});
	}
}
