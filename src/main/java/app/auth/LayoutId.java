/*
 * Holds one layout resource id, set once when the class initializes.
 */
package app.auth;

public final class LayoutId {
    public static final int value;

    static {
        value = 2131558541;
    }
}
