package com.cylazo.dxjwgd;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric hosts MeteoroidActivity in landscape as a phone would, keeps the main looper
 * going while the game's own thread runs, and performs the steps given in -Dplay="step; step" or the
 * file -Dplay.file=FILE (one step a line): tap X,Y | drag X1,Y1 X2,Y2 | key NAME | wait MS | shot FILE |
 * dialog | press positive|negative | menu about|exit. Coordinates are the game's 480x320. It prints
 * each intent the activity starts or broadcasts. Not a test: run it with -Dtest=Play.
 */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "land")
public class Play {
	MeteoroidActivity activity;
	ActivityController<MeteoroidActivity> controller;
	int broadcasts;
	/** the intents the activity started, in order */
	final List<Intent> started = new java.util.ArrayList<Intent>();

	@Test
	public void play() throws Exception {
		String steps = System.getProperty("play", "");
		String file = System.getProperty("play.file");
		if (file != null)
			steps = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
		// the exit dialog's confirm ends the process with System.exit: let it end the run instead
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			start();
			for (String step : steps.split("[;\n]")) {
				step = step.trim();
				if (step.length() == 0)
					continue;
				System.out.println("> " + step);
				if (!run(step))
					break;
			}
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** builds and shows the activity as the launcher does */
	MeteoroidActivity start() {
		controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
		return activity = controller.get();
	}

	/** performs one step; false once the app has ended */
	boolean run(String step) throws Exception {
		String[] s = step.split("\\s+");
		switch (s[0]) {
		case "wait":
			pump(Long.parseLong(s[1]));
			break;
		case "tap":
			int[] p = xy(s[1]);
			touch(p, p);
			break;
		case "drag":
			touch(xy(s[1]), xy(s[2]));
			break;
		case "key":
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + s[1]);
			try {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			} catch (SecurityException e) {
				return ended(e);
			}
			pump(100);
			frames();
			break;
		case "shot":
			Bitmap b = DeviceManager.device.snapshot();
			try (FileOutputStream out = new FileOutputStream(s[1])) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  saved " + s[1]);
			break;
		case "dialog":
			Dialog d = ShadowDialog.getLatestDialog();
			if (d == null || !d.isShowing()) {
				System.out.println("  no dialog");
				break;
			}
			if (d instanceof AlertDialog) {
				AlertDialog a = (AlertDialog) d;
				System.out.println("  title: " + shadowOf(a).getTitle());
				System.out.println("  message: " + shadowOf(a).getMessage());
				texts(shadowOf(a).getView());
				for (int w : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
					Button button = a.getButton(w);
					if (button != null && button.getVisibility() == View.VISIBLE)
						System.out.println("  button " + (w == AlertDialog.BUTTON_POSITIVE ? "positive" : "negative") + ": " + button.getText());
				}
			}
			break;
		case "press":
			AlertDialog a = (AlertDialog) ShadowDialog.getLatestDialog();
			try {
				a.getButton(s[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				pump(100);
			} catch (SecurityException e) {
				return ended(e);
			}
			break;
		case "menu":
			shadowOf(activity).clickMenuItem(s[1].equals("about") ? MeteoroidActivity.OPTIONMENU_ABOUT : MeteoroidActivity.OPTIONMENU_EXIT);
			pump(100);
			break;
		default:
			System.out.println("  unknown step");
		}
		intents();
		return true;
	}

	boolean ended(SecurityException e) {
		intents();
		System.out.println("  the app ended (" + e.getMessage() + "), finishing: " + activity.isFinishing());
		return false;
	}

	static int[] xy(String s) {
		String[] p = s.split(",");
		return new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]) };
	}

	/** a finger down at a, moved to b, lifted there; game coordinates scaled to the screen's View */
	void touch(int[] a, int[] b) {
		MIDPDevice.ScreenView v = DeviceManager.device.view;
		float s = v.scale(), ox = (v.getWidth() - MIDPDevice.WIDTH * s) / 2, oy = (v.getHeight() - MIDPDevice.HEIGHT * s) / 2;
		long t = SystemClock.uptimeMillis();
		int n = a == b ? 0 : 5;
		send(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ox + a[0] * s, oy + a[1] * s, 0));
		pump(60);
		frames();
		for (int i = 1; i <= n; i++) {
			float x = a[0] + (b[0] - a[0]) * i / (float) n, y = a[1] + (b[1] - a[1]) * i / (float) n;
			send(v, MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, ox + x * s, oy + y * s, 0));
			pump(60);
		}
		send(v, MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, ox + b[0] * s, oy + b[1] * s, 0));
		pump(100);
	}

	static void send(View v, MotionEvent e) {
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** lets the game's thread run for ms of real time while the main looper keeps going */
	static void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** waits (at most half a second) until the game has painted two more frames, so that a whole frame saw the input */
	static void frames() {
		final Util u = Util.MyUtil;
		if (u == null)
			return;
		final int f = u.mouseCartoonCount;
		waitFor(() -> (byte) (u.mouseCartoonCount - f) >= 2, 500);
	}

	/** pumps as pump does until c holds or ms have passed; whether c holds */
	static boolean waitFor(BooleanSupplier c, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!c.getAsBoolean()) {
			if (System.currentTimeMillis() >= end)
				return false;
			pump(10);
		}
		return true;
	}

	void intents() {
		Intent i;
		while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("  started: " + i);
			started.add(i);
		}
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		for (; broadcasts < sent.size(); broadcasts++)
			System.out.println("  broadcast: " + sent.get(broadcasts) + " " + sent.get(broadcasts).getExtras());
	}

	static void texts(View v) {
		if (v instanceof TextView)
			System.out.println("  text: " + ((TextView) v).getText());
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i));
	}
}
