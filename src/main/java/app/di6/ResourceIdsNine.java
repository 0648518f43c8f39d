/*
 * Holds a single fixed integer identifier as a public compile-time constant.
 */
package app.di6;

public final class ResourceIdsNine {
   public static final int firstId = 2131232088;
}
