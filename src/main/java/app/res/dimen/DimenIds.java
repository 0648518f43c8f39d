/*
 * Holds one int constant named for the default margin.
 */
package app.res.dimen;

public final class DimenIds {
    public static final int marginDefault = 2131166351;
}
