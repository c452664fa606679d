// A small stand-in for the MIDP 2.0 Canvas on Android: repaint() marks a paint as pending and
// serviceRepaints() runs it on the calling thread into MIDPDevice.screen, then refreshes the View.
package javax.microedition.lcdui;

import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.meteoroid.core.DeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;

public abstract class Canvas extends Displayable {
	public static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8;
	public static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM4 = 52,
			KEY_NUM5 = 53, KEY_NUM6 = 54, KEY_NUM7 = 55, KEY_NUM8 = 56, KEY_NUM9 = 57;

	private volatile boolean repaintPending;

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	public void setFullScreenMode(boolean mode) {
	}

	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1: return UP;
		case -2: return DOWN;
		case -3: return LEFT;
		case -4: return RIGHT;
		case -5:
		case KEY_NUM5: return FIRE;
		default: return 0;
		}
	}

	public final void repaint() {
		repaintPending = true;
	}

	/** paints a pending repaint now; returns at once when called from inside paint */
	public final void serviceRepaints() {
		MIDPDevice d = DeviceManager.device;
		ReentrantLock lock = d.lock;
		if (!repaintPending || lock.isHeldByCurrentThread())
			return;
		try {
			// the UI thread waits a little only; other threads wait for the painting one
			if (!lock.tryLock(Looper.myLooper() == Looper.getMainLooper() ? 100 : 5000, TimeUnit.MILLISECONDS))
				return;
		} catch (InterruptedException e) {
			return;
		}
		try {
			if (!repaintPending || Display.current != this)
				return;
			repaintPending = false;
			paint(new Graphics(d.screen));
		} catch (Throwable t) {
			Log.w("Meteoroid", "paint", t);
		} finally {
			lock.unlock();
		}
		d.view.postInvalidate();
	}
}
