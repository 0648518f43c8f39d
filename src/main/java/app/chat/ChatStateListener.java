/*
 * Memberless interface; implementing it adds a type but no obligations.
 */
package app.chat;

public interface ChatStateListener {
}
