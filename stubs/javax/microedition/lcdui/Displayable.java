// A small stand-in for the MIDP 2.0 Displayable (only Canvas exists here).
package javax.microedition.lcdui;

public abstract class Displayable {
	Displayable() {
	}
}
