// A small stand-in for the Meteoroid runtime's application manager: launches the MIDlet named by the
// manifest meta-data "MIDlet-1", drives its pause/resume, and holds the activity, the platform-request
// listener and the RMS folder.
package org.meteoroid.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class JavaApplicationManager {
	private static final JavaApplicationManager instance = new JavaApplicationManager();

	private AndroidActivityProxy proxy;
	private PlatformRequestListener listener;
	private MIDlet midlet;
	private boolean paused;
	public File rmsDir;

	public static JavaApplicationManager getInstance() {
		return instance;
	}

	public void setMeteoroidActivity(AndroidActivityProxy proxy) {
		this.proxy = proxy;
	}

	public AndroidActivityProxy getActivityProxy() {
		return proxy;
	}

	public void setPlatformRequestListener(PlatformRequestListener l) {
		listener = l;
	}

	public PlatformRequestListener getPlatformRequestListener() {
		return listener;
	}

	public void initRMS(Context c) {
		rmsDir = c.getFilesDir();
	}

	public MIDlet getCurrentMIDlet() {
		return midlet;
	}

	public void requestMIDletLauncher() {
		String name = proxy.getManifestMetaValue("MIDlet-1");
		// JAD form "Name, icon, class" or just the class
		name = name.substring(name.lastIndexOf(',') + 1).trim();
		try {
			midlet = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create MIDlet " + name, e);
		}
		paused = false;
		lifecycle("startApp");
	}

	public synchronized void notifyPaused() {
		if (midlet == null || paused)
			return;
		paused = true;
		Display.shown(false);
		lifecycle("pauseApp");
	}

	public synchronized void notifyResumed() {
		if (midlet == null || !paused)
			return;
		paused = false;
		lifecycle("startApp");
		Display.shown(true);
	}

	// startApp/pauseApp are protected MIDlet members: reach them as the AMS does
	private void lifecycle(String method) {
		try {
			Method m = MIDlet.class.getDeclaredMethod(method);
			m.setAccessible(true);
			m.invoke(midlet);
		} catch (Exception e) {
			Log.w("Meteoroid", method, e);
		}
	}
}
