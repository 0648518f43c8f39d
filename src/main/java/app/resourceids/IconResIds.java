/*
 * Holds two raw resource ids as int constants.
 */
package app.resourceids;

public final class IconResIds {
    // Raw resource ids.
    public static final int done = 2131233702;
    public static final int error = 2131233704;
}
