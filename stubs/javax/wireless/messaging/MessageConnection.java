// A small stand-in for the WMA (JSR 120) MessageConnection.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	Message newMessage(String type);

	void send(Message msg) throws IOException;

	int numberOfSegments(Message msg);
}
