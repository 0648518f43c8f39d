package app.chat;

/**
 * Adds offset to the string hash, then multiplies; int overflow wraps silently.
 */
public abstract class HashUtils {
    public static int combineHash(String str, int offset, int multiplier) {
        return (str.hashCode() + offset) * multiplier;
    }
}
