package app.auth2;

public final class StyleIds {

    /**
     * Compile-time constant, inlined into callers, so a change needs them recompiled.
     */
    public static final int value = 2132017501;
}
