package app.event2;

/**
 * The constant is inlined into callers, so changing it requires recompiling them.
 */
public final class BannerResIds {
    // Raw resource id.
    public static final int bannerResId = 2131235607;
}
