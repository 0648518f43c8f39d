/*
 * Abstract base whose int constructor ignores its argument and delegates to the empty one.
 */
package app.chat;

public abstract class AbstractChatBase {
    public AbstractChatBase() {

    }

    public AbstractChatBase(int i) {
        this();
    }
}
