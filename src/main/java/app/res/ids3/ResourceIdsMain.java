/*
 * Holds three fixed integer resource identifiers named as margin dimensions.
 */
package app.res.ids3;

public final class ResourceIdsMain {
    public static final int handleTopMargin = 2131166267;
    public static final int noHandleTopMargin = 2131166270;
    public static final int navBarBottomMargin = 2131166271;
}
