package app.chat;

/**
 * Declares no methods; implementing it adds no behaviour.
 */
public interface ChatObserver {
}
