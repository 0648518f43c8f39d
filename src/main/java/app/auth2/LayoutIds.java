package app.auth2;

public final class LayoutIds {

    /**
     * Compile-time constant, inlined into callers, so a change needs those callers recompiled.
     */
    public static final int value = 2131558503;
}
