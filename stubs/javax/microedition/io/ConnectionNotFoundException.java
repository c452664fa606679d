// A small stand-in for the Generic Connection Framework's ConnectionNotFoundException.
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {
	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
