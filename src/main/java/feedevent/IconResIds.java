/*
 * Exposes one fixed icon resource identifier as a compile-time constant.
 */
package feedevent;

public final class IconResIds {
    public static final int iconId = 2131558519;
}
