/*
 * Wraps a long event id as an inline value class, and of is the only way to create one. The static
 * *Impl methods take the raw long, so text, hashing and equality work without a boxed instance;
 * toString, hashCode and equals only forward the stored value to them.
 */
package app.domain.event;

import jvm.JvmInline;

@JvmInline
public final class EventId {
    private final long value;

    private EventId(long value) {
        this.value = value;
    }

    public static final EventId of(long value) {
        return new EventId(value);
    }

    // Value-class constructor hook: the raw value is used unchanged.
    public static long constructorImpl(long value) {
        return value;
    }

    public static String toStringImpl(long value) {
        return "EventId(value=" + value + ')';
    }

    public String toString() {
        return toStringImpl(this.value);
    }

    public static int hashCodeImpl(long value) {
        return Long.hashCode(value);
    }

    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    public static boolean equalsImpl(long value, Object other) {
        // Equal only to another EventId holding the same long, so a bare Long with that value is
        // not equal.
        return (other instanceof EventId) && value == ((EventId) other).unbox();
    }

    public boolean equals(Object other) {
        return equalsImpl(this.value, other);
    }

    public final long unbox() {
        return this.value;
    }

    /**
     * Compares two raw ids directly, with no boxing.
     */
    public static final boolean equalsImpl0(long first, long second) {
        return first == second;
    }
}
