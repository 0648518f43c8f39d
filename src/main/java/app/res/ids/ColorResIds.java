/*
 * Fixed int constants plus named aliases, which are compile-time copies: buttonsIndicatorColor
 * equals firstId, and strokeTextColor equals fourthId. Code that reads an alias must be recompiled
 * after a base value changes.
 */
package app.res.ids;

public final class ColorResIds {
    public static final int firstId = 2131099827;
    public static final int secondId = 2131099828;
    public static final int thirdId = 2131100680;
    public static final int fourthId = 2131100681;
    /** The tab styles' colours (TabStyle) under the names it reads. */
    public static final int buttonsIndicatorColor = firstId;
    public static final int buttonsTextColor = secondId;
    public static final int strokeIndicatorColor = thirdId;
    public static final int strokeTextColor = fourthId;
}
