// A small stand-in for the Generic Connection Framework's Connector: only "sms://" exists. Premium SMS is
// billing, and this build has none, so its send fails (unpaid); every other scheme is not found.
package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class Connector {
	public static Connection open(String name) throws IOException {
		if (!name.startsWith("sms://"))
			throw new ConnectionNotFoundException(name);
		return new SmsConnection();
	}

	static class SmsConnection implements MessageConnection {
		public Message newMessage(String type) {
			return new Text();
		}

		public void send(Message msg) throws IOException {
			throw new IOException("SMS sending is billing: not paid");
		}

		public int numberOfSegments(Message msg) {
			String s = ((Text) msg).payload;
			int n = s == null ? 0 : s.length();
			boolean ascii = true;
			for (int i = 0; i < n; i++)
				ascii &= s.charAt(i) < 128;
			int one = ascii ? 160 : 70, part = ascii ? 153 : 67;
			return n <= one ? 1 : (n + part - 1) / part;
		}

		public void close() {
		}
	}

	static class Text implements TextMessage {
		String address, payload;

		public void setAddress(String addr) {
			address = addr;
		}

		public void setPayloadText(String data) {
			payload = data;
		}
	}
}
