package app.res.ids;

public final class DrawableResIds {
    /**
     * Inlined at compile time, so callers keep the value they were built with.
     */
    public static final int firstId = 2131235586;
    public static final int secondId = 2131235587;
    /** The tab styles' indicators (TabStyle) under the names it reads. */
    public static final int buttonsIndicator = firstId;
    public static final int strokeIndicator = secondId;
}
