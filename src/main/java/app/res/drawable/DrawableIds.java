/*
 * Holds int constants named for primary, secondary and accent icons.
 */
package app.res.drawable;

public final class DrawableIds {
    public static final int iconPrimary = 2131235438;
    public static final int iconSecondary = 2131235439;
    public static final int iconAccent = 2131235440;
}
