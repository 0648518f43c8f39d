/*
 * Holds four fixed integer identifiers as public compile-time constants for lookup elsewhere.
 */
package app.di6;

public final class ResourceIdsEight {
   public static final int firstId = 2131166486;
   public static final int secondId = 2131166502;
   public static final int thirdId = 2131166519;
   public static final int fourthId = 2131166535;
}
