/*
 * Immutable holder of a single int, fixed at construction.
 */
package app.chat;

public final class MessageCounter {
    public final int value;

    public MessageCounter(int i) {
        this.value = i;
    }
}
