// A small stand-in for the Meteoroid runtime's default virtual device: it only carries the id of the
// finger whose pointer event is being delivered (set by MIDPDevice.ScreenView before each call).
package org.meteoroid.plugin.vd;

public class DefaultVirtualDevice {
	public static int pointerID;

	public void onDestroy() {
	}
}
