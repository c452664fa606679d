package com.cylazo.dxjwgd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 9: picking the fighter and the opponent; the four locked fighters ask for a purchase instead. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class PickTest extends Game {
	@Test
	public void pickFighterAndOpponent() {
		cover();
		fighterSelect();
		step("tap 352,184"); // Leona
		purchase("开启全部角色", false);
		assertFalse(Util.isLeona || u().IsDrawPersonSel);

		step("tap 34,45"); // Kyo: his detail, then No
		until("Kyo's detail", () -> u().IsDrawPersonSel);
		assertEquals(0, u().poiValue);
		step("tap 278,264");
		until("the detail closed", () -> !u().IsDrawPersonSel);
		assertEquals(23, Util.gameState);

		step("tap 64,78"); // Terry, Yes
		until("Terry's detail", () -> u().IsDrawPersonSel);
		step("tap 200,264");
		until("the opponent select", () -> Util.gameState == 24 && !u().isLoading);
		assertEquals("terry", u().PLAYERNAME);

		step("tap 444,276"); // Gis, locked here too
		purchase("开启全部角色", false);
		assertEquals(24, Util.gameState);
		step("tap 127,141", "tap 200,264"); // Kim, Yes
		until("the one-time tutorial prompt", () -> Util.gameState == 28);
		assertEquals(4, Util.ENEMYID);
		assertEquals(1, Util.gameMode);
		assertTrue(!Util.isGis);
	}
}
