/*
 * Title, subtitle and action text ids, fixed in the static initializer on first use of the class.
 */
package app.resources;

/** String resource ids. */
public final class StringRes {
    public static final int titleText;
    public static final int subtitleText;
    public static final int actionText;

    static {
        titleText = 2131951862;
        subtitleText = 2131951863;
        actionText = 2131951864;
    }
}
