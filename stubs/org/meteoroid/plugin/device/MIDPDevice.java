// A small stand-in for the Meteoroid MIDP device: the 480x320 screen bitmap the Canvas paints on, the View
// that shows it scaled to fit and turns touches and keys into Canvas events, and the app's resources.
package org.meteoroid.plugin.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.lcdui.Display;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class MIDPDevice {
	public static final int WIDTH = 480, HEIGHT = 320;
	public static boolean is_pb;

	public final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	/** held while a Canvas paints into screen */
	public final ReentrantLock lock = new ReentrantLock();
	public final ScreenView view;

	public MIDPDevice(Context c) {
		screen.eraseColor(0xff000000);
		view = new ScreenView(c);
	}

	public InputStream getResourceAsStream(String name) {
		return getClass().getResourceAsStream(name.startsWith("/") ? name : "/" + name);
	}

	/** a copy of the screen between two paints */
	public Bitmap snapshot() {
		boolean locked = false;
		try {
			locked = lock.tryLock(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		try {
			return screen.copy(Bitmap.Config.ARGB_8888, false);
		} finally {
			if (locked)
				lock.unlock();
		}
	}

	public void onDestroy() {
	}

	public class ScreenView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final RectF dst = new RectF();

		ScreenView(Context c) {
			super(c);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		/** screen pixels per canvas pixel; the screen is centred in the view */
		public float scale() {
			return getWidth() == 0 || getHeight() == 0 ? 1 : Math.min(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c) {
			float s = scale(), x = (getWidth() - WIDTH * s) / 2, y = (getHeight() - HEIGHT * s) / 2;
			dst.set(x, y, x + WIDTH * s, y + HEIGHT * s);
			c.drawBitmap(screen, null, dst, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int a = e.getActionMasked();
			float s = scale(), ox = (getWidth() - WIDTH * s) / 2, oy = (getHeight() - HEIGHT * s) / 2;
			for (int i = 0; i < e.getPointerCount(); i++) {
				int kind;
				if (a == MotionEvent.ACTION_MOVE)
					kind = Display.POINTER_DRAGGED;
				else if (a == MotionEvent.ACTION_CANCEL)
					kind = Display.POINTER_RELEASED;
				else if (i != e.getActionIndex())
					continue;
				else if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_POINTER_DOWN)
					kind = Display.POINTER_PRESSED;
				else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_POINTER_UP)
					kind = Display.POINTER_RELEASED;
				else
					continue;
				DefaultVirtualDevice.pointerID = e.getPointerId(i);
				Display.pointer(kind, (int) ((e.getX(i) - ox) / s), (int) ((e.getY(i) - oy) / s));
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent e) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyDown(keyCode, e);
			if (e.getRepeatCount() == 0)
				Display.key(true, k);
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent e) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyUp(keyCode, e);
			Display.key(false, k);
			return true;
		}
	}

	/** MIDP key code for an Android key, 0 when the key goes on to the activity */
	static int midpKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return -5;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT: return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
		case KeyEvent.KEYCODE_STAR: return '*';
		case KeyEvent.KEYCODE_POUND: return '#';
		default: return 0;
		}
	}
}
