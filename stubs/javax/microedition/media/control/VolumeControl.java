// A small stand-in for the MMAPI VolumeControl.
package javax.microedition.media.control;

public interface VolumeControl {
	int setLevel(int level);
}
