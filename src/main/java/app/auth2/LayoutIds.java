package app.auth2;

public final class LayoutIds {

    /**
     * Compile-time constant, inlined into callers, so a change needs those callers recompiled.
     */
    public static final int value = 2131558503;

    /** The sign-in dialog's layout under the name the dialog uses. */
    public static final int auth_login = value;
}
