/*
 * Single-method callback that receives one string; it can be used as a lambda target.
 */
package app.chat;

public interface StringConsumer {
	void accept(String accessibilityDescription);
}
