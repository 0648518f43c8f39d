/*
 * Percentage value for transfer progress. Static helpers work on raw ints, while instances wrap
 * one int. validate accepts 0 through 100 inclusive and throws IllegalArgumentException otherwise.
 * ZERO and COMPLETE are plain ints that passed that check.
 */
package app.chat;

import kotlin.ranges.RangesKt;

public final class Progress {
    public static final int ZERO = validate(0);
    public static final int COMPLETE = validate(100);
    public final int value;

    /**
     * The constructor does not call validate, so an instance can hold any int.
     */
    public Progress(int value) {
        this.value = value;
    }

    public static int validate(int i) {
        if (i < 0 || i >= 101) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        return i;
    }

    // Share of done in total as a percentage, kept within 0..99
    public static int percentOf(long done, long total) {
        // Example: 250 of 1000 gives 25, while 1000 of 1000 gives 100, which is coerced to 99, so
        // a computed share never reads as complete. With total 0, the float division gives
        // infinity, which becomes 99, or NaN, which becomes 0.
        return validate(RangesKt.coerceIn((int) ((float) done * 100 / total), 0, 99));
    }

    public static final boolean isEqual(int i, int i2) {
        return i == i2;
    }

    /** Whether the transfer is done. */
    public final boolean isComplete() {
        return isComplete(this.value);
    }

    public static int hashCodeOf(int i) {
        return Integer.hashCode(i);
    }

    public static final boolean isComplete(int i) {
        // Complete means 100 or more, and for a validated value that is exactly 100.
        return i >= 100;
    }

    public static String toString(int i) {
        return "Progress(value=" + i + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        int value = this.value;
        return obj instanceof Progress && value == ((Progress) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return toString(this.value);
    }
}
