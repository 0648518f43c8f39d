/*
 * Wraps one fixed value together with a mutable handled flag, which starts as false.
 */
package app.chat;

public final class ValueHolder2 {
    public final Object value;
    public boolean handled;

    public ValueHolder2(Object value) {
        this.value = value;
    }
}
