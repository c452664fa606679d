/*
 * Tests the record-store layer and the game's own saved stores. The first test drives the
 * RecordStore API directly: ids start at 1 and rise with each add, bad ids throw, and a closed
 * store reads back from its file and can be listed and deleted. The second writes the game's three
 * stores in their saved layout before the first launch, checks that the game loads them, buys two
 * items through the billing stub set to paid, restarts, and checks that the purchases and the
 * record counts survive.
 */
package com.cylazo.dxjwgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.JavaApplicationManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The record stores: the RecordStore API the game uses, and the game's own stores' layouts through a restart. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class StoreTest extends Game {
	/**
	 * The stub's paid flag is static, so without this reset a paid answer would carry into any
	 * later test in the same run.
	 */
	@After
	public void unpaid() {
		GameInterface.setPaid(false);
	}

	@Test
	public void recordStoresKeepIdsAndRecordsInFiles() throws Exception {
		// initRMS comes before any RecordStore call; with no store created yet, listRecordStores
		// gives null rather than an empty array.
		JavaApplicationManager.getInstance().initRMS(RuntimeEnvironment.getApplication());
		assertNull(RecordStore.listRecordStores());
		assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("s/1", false));
		RecordStore rs = RecordStore.openRecordStore("s/1", true);
		assertEquals(1, rs.getNextRecordID());
		// Two bytes are copied from offset 1, so record 1 holds {8, 9}; 1 is the first id a new
		// store hands out.
		assertEquals(1, rs.addRecord(new byte[] { 7, 8, 9 }, 1, 2));
		assertEquals(2, rs.addRecord(new byte[] { 5 }, 0, 1));
		rs.setRecord(2, new byte[] { 6 }, 0, 1);
		// Writing into the returned array must leave the stored record alone, since the read-back
		// below still expects {8, 9}.
		rs.getRecord(1)[0] = 0; // a copy
		// Id 3 was never added, so both get and set throw instead of growing the store.
		assertThrows(InvalidRecordIDException.class, () -> rs.getRecord(3));
		assertThrows(InvalidRecordIDException.class, () -> rs.setRecord(3, new byte[1], 0, 1));
		rs.closeRecordStore();

		// The next id is still 3 after the reopen, one past the two ids already used.
		RecordStore again = RecordStore.openRecordStore("s/1", false); // read back from its file
		assertEquals(2, again.getNumRecords());
		assertEquals(3, again.getNextRecordID());
		assertArrayEquals(new byte[] { 8, 9 }, again.getRecord(1));
		assertArrayEquals(new byte[] { 6 }, again.getRecord(2));
		again.closeRecordStore();
		assertArrayEquals(new String[] { "s/1" }, RecordStore.listRecordStores());
		RecordStore.deleteRecordStore("s/1");
		assertNull(RecordStore.listRecordStores());
		assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.openRecordStore("s/1", false));
		assertThrows(RecordStoreNotFoundException.class, () -> RecordStore.deleteRecordStore("s/1"));
	}

	@Test
	public void gameStoresLoadAndSaveThroughARestart() throws Exception {
		JavaApplicationManager.getInstance().initRMS(RuntimeEnvironment.getApplication());
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// DSCS_SMS_Shop: Openskills, BuyAnger, skillHurtUp, showjh, isStoryMode, isChallengeMode,
		// isOpenHard, attackHurtUp, isActiveGift, is_YJLQ, swcs
		d.writeBoolean(true);
		// The values follow the order the comment lists; loaded checks them back, for example
		// BuyAnger as 12 here and swcs as 2 at the end.
		d.writeInt(12);
		d.writeBoolean(false);
		d.writeBoolean(true);
		d.writeBoolean(true);
		d.writeBoolean(false);
		d.writeBoolean(true);
		d.writeBoolean(false);
		d.writeBoolean(false);
		d.writeBoolean(true);
		d.writeInt(2);
		store("DSCS_SMS_Shop", b.toByteArray());
		// One byte per fighter, where 1 means open, so only Leona and Iori start open.
		store("DSCS_SMS_OpenPerson", new byte[] { 1, 0, 1, 0 }); // Leona, Ryo, Iori, Gis
		store("DSCS_SMS_Start", new byte[] { 1 }); // activated

		cover();
		loaded(false);
		assertTrue(Util.isLeona && !Util.isRyo && Util.isIori && !Util.isGis);

		GameInterface.setPaid(true); // the game saves both stores: specials +200% and the fighters
		step("tap 121,295");
		until("the shop", () -> Util.gameState == 46);
		step("tap 240,125", "tap 245,192");
		purchase("必杀技强化", true);
		step("tap 445,295"); // the fighters are sold only while none is open: the fighter select offers them
		until("the cover", () -> Util.gameState == 2);
		fighterSelect();
		step("tap 383,217"); // Ryo
		purchase("开启全部角色", true);

		// After the restart, the state can come only from what the purchases saved.
		restart();
		loaded(true);
		assertArrayEquals("the shortcut keys read back from the first launch's record", new byte[] { 0, 7, 8, 9 }, u().shotCutKey);
		assertTrue(Util.isLeona && Util.isRyo && Util.isIori && Util.isGis);
		// Saving must replace the single record rather than add another.
		for (String s : new String[] { "DSCS_SMS_Shop", "DSCS_SMS_OpenPerson", "DSCS_SMS_Start" })
			assertEquals(s + " keeps one record", 1, records(s).size());
	}

	/**
	 * Only skillHurtUp changes with the purchase; every other field must keep the value written
	 * before the first launch.
	 */
	void loaded(boolean skillHurtUp) {
		Util u = u();
		assertTrue(u.Openskills && u.isStoryMode && u.isOpenHard && u.is_YJLQ && Util.showjh);
		assertFalse(u.isChallengeMode || u.attackHurtUp || u.isActiveGift);
		assertEquals(skillHurtUp, u.skillHurtUp);
		assertEquals(12, Util.BuyAnger);
		assertEquals(2, u.swcs);
		assertEquals(1, act.SMS_START);
	}

	/**
	 * Creates the store if it is missing and appends the record, before cover() so that the first
	 * launch reads it.
	 */
	static void store(String name, byte[] record) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, true);
		rs.addRecord(record, 0, record.length);
		rs.closeRecordStore();
	}
}
