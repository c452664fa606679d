// A small stand-in for the WMA (JSR 120) Message.
package javax.wireless.messaging;

public interface Message {
	void setAddress(String addr);
}
