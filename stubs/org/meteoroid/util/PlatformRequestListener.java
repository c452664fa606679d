// A small stand-in for the Meteoroid runtime's hook that MIDlet.platformRequest hands its URL to.
package org.meteoroid.util;

import javax.microedition.io.ConnectionNotFoundException;

public interface PlatformRequestListener {
	boolean platformRequest(String url) throws ConnectionNotFoundException;
}
