// A small stand-in for the Meteoroid runtime's virtual-device (touch layer) loader.
package org.meteoroid.core;

import android.app.Activity;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class VirtualDeviceManager {
	public static DefaultVirtualDevice virtualDevice;

	public static void loadVirtualDevice(Activity a) {
		virtualDevice = new DefaultVirtualDevice();
	}
}
