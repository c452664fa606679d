// A small stand-in for the WMA (JSR 120) TextMessage.
package javax.wireless.messaging;

public interface TextMessage extends Message {
	void setPayloadText(String data);
}
