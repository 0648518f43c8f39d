package app.chat;

/**
 * Declares no members, so any class can implement it.
 */
public interface ChatEventListener {
}
