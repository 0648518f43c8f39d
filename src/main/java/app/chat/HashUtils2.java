/*
 * Adds Long.hashCode(value) to seed, then multiplies: (17 + 5) * 31 = 682, and overflow wraps.
 */
package app.chat;

public abstract class HashUtils2 {
    public static int combineHash(long value, int seed, int multiplier) {
        return (seed + Long.hashCode(value)) * multiplier;
    }
}
