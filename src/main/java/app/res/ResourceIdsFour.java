/*
 * Holds two fixed integer identifiers as public compile-time constants.
 */
package app.res;

public final class ResourceIdsFour {
   public static final int firstId = 2131558601;
   public static final int secondId = 2131558602;
}
