/*
 * Holds one int constant named for a screen layout.
 */
package app.res.drawable;

public final class LayoutIds {
    public static final int screenLayout = 2131558712;
}
