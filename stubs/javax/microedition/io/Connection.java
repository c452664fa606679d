// A small stand-in for the Generic Connection Framework's Connection.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
