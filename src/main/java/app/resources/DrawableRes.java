/*
 * Three drawable resource ids for icons, assigned together when the class is first initialized.
 */
package app.resources;

public final class DrawableRes {
    public static final int iconStart;
    public static final int iconMiddle;
    public static final int iconEnd;

    static {
        iconStart = 2131233613;
        iconMiddle = 2131233616;
        iconEnd = 2131233619;
    }
}
