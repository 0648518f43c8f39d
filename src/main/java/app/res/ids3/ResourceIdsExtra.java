package app.res.ids3;

/**
 * styleId is a compile-time constant inlined into callers, so recompile them after any change.
 */
public final class ResourceIdsExtra {
    public static final int styleId = 2131558532;
    // The sheet container layout (0x7f0d0084), under the name its binding reads.
    public static final int layout = styleId;
}
