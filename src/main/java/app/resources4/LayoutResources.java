/*
 * Holds a layout resource id that is not a compile-time constant.
 */
package app.resources4;

public final class LayoutResources {
    // layout resource id
    public static final int layoutId;

    static {
        layoutId = 2131558605;
    }
}
