/*
 * Holds int constants named for the title, subtitle, action and footer views.
 */
package app.res.drawable;

public final class ViewIds {
    public static final int titleView = 2131362212;
    public static final int subtitleView = 2131362650;
    public static final int actionView = 2131363006;
    public static final int footerView = 2131363367;
}
