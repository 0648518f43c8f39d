package app.chat;

/**
 * Marks the chat's suspend use cases; each names its own call.
 */
public interface SuspendAction {
}
