/*
 * Adds a value's hash to keyHash and multiplies, so (true, 0, 31) gives 1231 times 31 = 38161;
 * overflow wraps silently.
 */
package app.chat;

public abstract class HashCombiner {
    public static int combineHash(boolean key, int keyHash, int hashMultiplier) {
        return ((Boolean.hashCode(key) + keyHash) * hashMultiplier);
    }

    public static int combineHash(long key, int keyHash, int hashMultiplier) {
        return ((Long.hashCode(key) + keyHash) * hashMultiplier);
    }
}
