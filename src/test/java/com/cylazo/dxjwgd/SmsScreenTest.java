package com.cylazo.dxjwgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.JavaApplicationManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 15: the legacy SMS purchase of the fighters (state 37), reached by confirming a locked fighter by keys
 * once the legacy activation is complete (its three messages sent, as a saved TieQ_start says). The send
 * fails: "操作失败" (41), back to the fighter select, nothing unlocked or counted.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class SmsScreenTest extends Game {
	@Test
	public void legacySmsPurchaseFailsAndUnlocksNothing() throws Exception {
		JavaApplicationManager.getInstance().initRMS(RuntimeEnvironment.getApplication());
		RecordStore rs = RecordStore.openRecordStore("TieQ_start", true);
		rs.addRecord(new byte[] { 3 }, 0, 1);
		rs.closeRecordStore();
		cover();
		assertTrue(u().sms_start.isComplete());
		fighterSelect();
		byte[] persons = records("DSCS_SMS_OpenPerson").get(0);
		step("key DPAD_DOWN", "key DPAD_DOWN", "key DPAD_DOWN", "key DPAD_DOWN");
		assertEquals("Leona", 4, u().poiValue);
		step("key DPAD_CENTER");
		until("the SMS purchase screen", () -> Util.gameState == 37 && !u().isLoading);
		step("key SOFT_LEFT"); // send
		until("the failure screen", () -> Util.gameState == 41);
		step("key DPAD_CENTER");
		until("back to the fighter select", () -> Util.gameState == 23);

		assertFalse(Util.isLeona || Util.isRyo || Util.isIori || Util.isGis);
		assertEquals(0, u().sms_person.hasSendNum);
		assertTrue("no message counted", records("TieQ_person").isEmpty());
		assertArrayEquals(persons, records("DSCS_SMS_OpenPerson").get(0));
	}
}
