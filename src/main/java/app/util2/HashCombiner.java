/*
 * Offsets a string's hash code and then scales it; hash 7, offset 3, multiplier 31 gives 310, and
 * overflow wraps.
 */
package app.util2;

public final class HashCombiner {
   public static int combineHash(String text, int offset, int multiplier) {
      return (text.hashCode() + offset) * multiplier;
   }
}
