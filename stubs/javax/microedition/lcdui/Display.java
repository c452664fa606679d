// A small stand-in for the MIDP 2.0 Display: one per application, it holds the current Displayable.
// Its static pointer/key/shown methods are the runtime's way in (MIDPDevice.ScreenView,
// JavaApplicationManager): they reach the protected Canvas callbacks from this package.
package javax.microedition.lcdui;

import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.midlet.MIDlet;

import org.meteoroid.core.DeviceManager;

public class Display {
	public static final int POINTER_PRESSED = 0, POINTER_DRAGGED = 1, POINTER_RELEASED = 2;

	private static Display display;
	static volatile Displayable current;

	private Display() {
	}

	public static synchronized Display getDisplay(MIDlet m) {
		if (display == null)
			display = new Display();
		return display;
	}

	public void setCurrent(Displayable d) {
		Displayable old = current;
		if (old == d)
			return;
		current = d;
		if (old instanceof Canvas)
			((Canvas) old).hideNotify();
		if (d instanceof Canvas) {
			((Canvas) d).showNotify();
			((Canvas) d).repaint();
		}
	}

	/** delivers a touch of the finger DefaultVirtualDevice.pointerID, in canvas coordinates; between two paints, as MIDP serializes events */
	public static void pointer(int kind, int x, int y) {
		if (!(current instanceof Canvas))
			return;
		Canvas c = (Canvas) current;
		ReentrantLock lock = DeviceManager.device.lock;
		lock.lock();
		try {
			if (kind == POINTER_PRESSED)
				c.pointerPressed(x, y);
			else if (kind == POINTER_DRAGGED)
				c.pointerDragged(x, y);
			else
				c.pointerReleased(x, y);
		} catch (Throwable t) {
			Log.w("Meteoroid", "pointer event", t);
		} finally {
			lock.unlock();
		}
	}

	public static void key(boolean pressed, int code) {
		if (!(current instanceof Canvas))
			return;
		ReentrantLock lock = DeviceManager.device.lock;
		lock.lock();
		try {
			if (pressed)
				((Canvas) current).keyPressed(code);
			else
				((Canvas) current).keyReleased(code);
		} catch (Throwable t) {
			Log.w("Meteoroid", "key event", t);
		} finally {
			lock.unlock();
		}
	}

	public static void shown(boolean shown) {
		if (!(current instanceof Canvas))
			return;
		if (shown)
			((Canvas) current).showNotify();
		else
			((Canvas) current).hideNotify();
	}
}
