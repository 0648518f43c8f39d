/*
 * Abstract ChatPayload base whose int constructor ignores its argument and delegates to the no-arg
 * one.
 */
package app.chat;

public abstract class BaseDao implements ChatPayload {
    public BaseDao() {
    }

    public BaseDao(int i) {
        this();
    }
}
