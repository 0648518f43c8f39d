/*
 * Holds a single fixed integer identifier as a public compile-time constant.
 */
package feed2;

public final class ResourceIdsSeven {
   public static final int firstId = 2131558508;
}
