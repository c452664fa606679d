package com.cylazo.dxjwgd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core.DeviceManager;
import org.meteoroid.core.JavaApplicationManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: one run of the app per test class, started and driven through Play's
 * steps, waits on conditions, the dialogs, the record stores and a restart of the app.
 */
public abstract class Game {
	final Play play = new Play();
	MeteoroidActivity act;
	/** each game state in the order the game took them (watched every millisecond) */
	final List<Integer> states = new ArrayList<Integer>();
	/** the screen as it was when the game left the loading screen (state 21) */
	volatile Bitmap lastLoadingFrame;

	static Util u() {
		return Util.MyUtil;
	}

	/** launches the app and waits for the cover with the first-launch gift popup on it */
	void launch() {
		act = play.start();
		until("the cover with its gift popup", () -> Util.gameState == 2 && u() != null && u().isDialog);
		if (states.isEmpty())
			watch();
	}

	/** launches the app and closes the gift popup with its X */
	void cover() {
		launch();
		step("tap 392,47");
		until("the gift popup closed", () -> !u().isDialog);
	}

	/** the cover's start → mode select, ready for input (its intro animation over) */
	void modeSelect() {
		step("tap 430,280");
		ready(22);
	}

	/** mode select → Free → difficulty → Normal: the fighter select (23) */
	void fighterSelect() {
		modeSelect();
		step("tap 240,160");
		ready(34);
		step("tap 240,160");
		until("the fighter select", () -> Util.gameState == 23);
	}

	/** waits for state s with its intro sprite past its first action (mode select, difficulty) */
	void ready(int s) {
		until("state " + s + " ready", () -> Util.gameState == s && !u().isLoading && u().sprite_getOnIndex(0).getActionID() >= 1);
	}

	void step(String... steps) {
		for (String s : steps) {
			try {
				assertTrue(s, play.run(s));
			} catch (RuntimeException | Error e) {
				throw e;
			} catch (Exception e) {
				throw new AssertionError(s, e);
			}
		}
	}

	static void until(String what, BooleanSupplier c) {
		assertTrue("waited in vain for " + what + " (state " + Util.gameState + ")", Play.waitFor(c, 10000));
	}

	/** the dialog showing now, or null */
	static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	/** waits for a dialog titled title (null: any) and returns it */
	static AlertDialog dialog(String title) {
		until("a dialog " + title, () -> dialog() != null && (title == null || title.equals(String.valueOf(shadowOf(dialog()).getTitle()))));
		return dialog();
	}

	/** the purchase dialog titled title shows; presses 确定 (confirm) or 返回 (cancel) and lets the answer come */
	void purchase(String title, boolean confirm) {
		AlertDialog d = dialog(title);
		step(confirm ? "press positive" : "press negative");
		assertTrue("the dialog closes", !d.isShowing());
		Play.pump(200);
	}

	/** the records of a store */
	static List<byte[]> records(String name) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, false);
		List<byte[]> l = new ArrayList<byte[]>();
		for (int id = 1; id < rs.getNextRecordID(); id++) {
			try {
				l.add(rs.getRecord(id));
			} catch (javax.microedition.rms.InvalidRecordIDException e) {
			}
		}
		rs.closeRecordStore();
		return l;
	}

	/**
	 * The app ends and the launcher starts it again, in a new process as on a phone: the activity goes,
	 * the runtime forgets its MIDlet and the game its state (its screen and what the record stores set);
	 * the files stay.
	 */
	void restart() throws Exception {
		play.controller.pause().stop().destroy();
		Display.getDisplay(null).setCurrent(null);
		java.lang.reflect.Field f = JavaApplicationManager.class.getDeclaredField("midlet");
		f.setAccessible(true);
		f.set(JavaApplicationManager.getInstance(), null);
		Util old = u();
		Util.gameState = 0;
		Util.isLeona = Util.isRyo = Util.isIori = Util.isGis = Util.showjh = false;
		Util.BuyAnger = 0;
		act = play.start();
		until("a new game", () -> u() != old);
		until("the cover again", () -> Util.gameState == 2 && u().isDialog);
		step("tap 392,47");
		until("the gift popup closed", () -> !u().isDialog);
	}

	/** records each state change, and the screen as the loading screen ends */
	private void watch() {
		Thread t = new Thread(() -> {
			int last = -1;
			while (true) {
				int s = Util.gameState;
				if (s != last) {
					synchronized (states) {
						states.add(s);
					}
					if (last == 21)
						lastLoadingFrame = DeviceManager.device.snapshot();
					last = s;
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** whether the states taken since mark went through seq, in that order, once the watch has taken the state now */
	boolean went(int mark, int... seq) {
		until("the state taken", () -> {
			synchronized (states) {
				return states.get(states.size() - 1) == Util.gameState;
			}
		});
		synchronized (states) {
			int i = 0;
			for (int k = mark; k < states.size() && i < seq.length; k++)
				if (states.get(k) == seq[i])
					i++;
			return i == seq.length;
		}
	}

	int mark() {
		synchronized (states) {
			return states.size();
		}
	}
}
