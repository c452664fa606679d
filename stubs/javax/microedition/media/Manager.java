// A small stand-in for the MMAPI Manager: its players keep their state and loop count but play nothing
// (there is no audio device here).
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException {
		if (stream == null)
			throw new IllegalArgumentException("stream is null");
		return new SilentPlayer(stream);
	}

	static class SilentPlayer implements Player {
		private final InputStream stream;
		private int state = UNREALIZED;
		int loopCount = 1;

		SilentPlayer(InputStream stream) {
			this.stream = stream;
		}

		public void realize() {
			if (state == UNREALIZED)
				state = REALIZED;
		}

		public void setLoopCount(int count) {
			loopCount = count;
		}

		public void start() {
			if (state != CLOSED)
				state = STARTED;
		}

		public void stop() {
			if (state == STARTED)
				state = PREFETCHED;
		}

		public void close() {
			state = CLOSED;
			try {
				stream.close();
			} catch (IOException e) {
			}
		}

		public int getState() {
			return state;
		}
	}
}
