package app.auth2;

public final class StyleIds {

    /**
     * Compile-time constant, inlined into callers, so a change needs them recompiled.
     */
    public static final int value = 2132017501;

    /** The sign-in dialog's theme under the name the dialog uses. */
    public static final int AuthDialog = value;
}
