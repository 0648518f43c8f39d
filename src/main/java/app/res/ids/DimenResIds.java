/*
 * Fixed int constants plus aliases that copy them at compile time, for example
 * buttonsPaddingHorizontal equals secondId. Any change to a base value needs callers recompiled.
 */
package app.res.ids;

public final class DimenResIds {
    public static final int firstId = 2131166338;
    public static final int secondId = 2131166339;
    public static final int thirdId = 2131166340;
    public static final int fourthId = 2131166341;
    /** The tab styles' sizes (TabStyle) under the names it reads. */
    public static final int buttonsIndicatorHeight = firstId;
    public static final int buttonsPaddingHorizontal = secondId;
    public static final int strokeIndicatorHeight = thirdId;
    public static final int strokePaddingHorizontal = fourthId;
}
