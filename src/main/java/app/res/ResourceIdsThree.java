/*
 * Holds a single fixed integer identifier as a public compile-time constant.
 */
package app.res;

public final class ResourceIdsThree {
   public static final int firstId = 2131296271;
}
