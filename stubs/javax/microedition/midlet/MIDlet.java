// A small stand-in for the MIDP 2.0 MIDlet, run by org.meteoroid.core.JavaApplicationManager.
package javax.microedition.midlet;

import android.app.Activity;

import javax.microedition.io.ConnectionNotFoundException;

import org.meteoroid.core.JavaApplicationManager;

public abstract class MIDlet {
	protected MIDlet() {
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** ends the activity */
	public final void notifyDestroyed() {
		// MIDP just reports the destroyed state; this stub finishes the Android activity instead.
		final Activity a = JavaApplicationManager.getInstance().getActivityProxy().getActivity();
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.finish();
			}
		});
	}

	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		return JavaApplicationManager.getInstance().getPlatformRequestListener().platformRequest(url);
	}
}
