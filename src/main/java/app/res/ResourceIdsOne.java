/*
 * Holds four fixed integer identifiers as public compile-time constants.
 */
package app.res;

public final class ResourceIdsOne {
   public static final int firstId = 2131100802;
   public static final int secondId = 2131100804;
   public static final int thirdId = 2131100809;
   public static final int fourthId = 2131100812;
}
