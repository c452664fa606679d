// A small stand-in for the Meteoroid runtime's device loader: creates the 480x320 MIDP screen and shows its View.
package org.meteoroid.core;

import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;

public class DeviceManager {
	public static MIDPDevice device;

	public static void loadDevice(AndroidActivityProxy proxy) {
		device = new MIDPDevice(proxy.getActivity());
		proxy.changeContentView(device.view);
	}
}
