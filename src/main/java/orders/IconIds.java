/*
 * Holds two integer icon resource ids, assigned in a static block.
 */
package orders;

public final class IconIds {
    public static final int firstIconResId;
    public static final int secondIconResId;

    static {
        firstIconResId = 2131235463;
        secondIconResId = 2131235609;
    }

    /** The orders list's load error icon. */
    public static final int errorIcon = firstIconResId;
}
