package app.resourceids;

/**
 * The constant is inlined into callers, so changing it requires recompiling them.
 */
public final class ThemeResIds {
    // Raw resource id.
    public static final int themeId = 2131166350;
}
