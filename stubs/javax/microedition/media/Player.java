// A small stand-in for the MMAPI Player.
package javax.microedition.media;

public interface Player {
	int CLOSED = 0, UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400;

	void realize();

	void setLoopCount(int count);

	void start();

	void stop();

	void close();

	int getState();
}
