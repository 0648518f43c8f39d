/*
 * Mutable box whose single value field callers read and overwrite directly.
 */
package app.chat;

public final class ValueHolder {
    public Object value;
}
