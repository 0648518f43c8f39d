/*
 * Holds two compile-time int constants, one named for error labels and one for default labels.
 */
package app.res.ids2;

public final class ColorResIds {
    public static final int errorLabel = 2131100802;
    public static final int defaultLabel = 2131100809;
}
