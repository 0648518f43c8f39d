/*
 * Holds three fixed integer identifiers as public compile-time constants.
 */
package app.res;

public final class ResourceIdsTwo {
   public static final int firstId = 2131166238;
   public static final int secondId = 2131166239;
   public static final int thirdId = 2131166240;
}
