/*
 * Holds two fixed integer identifiers as public compile-time constants.
 */
package app.di6;

public final class ResourceIdsTen {
   public static final int firstId = 2131952603;
   public static final int secondId = 2131952605;
}
