/*
 * Holds a single fixed integer identifier as a public compile-time constant.
 */
package feed2;

public final class ResourceIdsSix {
   public static final int firstId = 2131232710;
}
