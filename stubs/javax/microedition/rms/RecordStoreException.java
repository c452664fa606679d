// A small stand-in for the MIDP 2.0 RecordStoreException (checked).
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
