/*
 * Holds four constant int resource identifiers for views, listed out of numeric order.
 */
package app.resources3;

/**
 * Resource identifiers.
 */
public final class ViewIds {

    public static final int viewFour = 0x7f0a062c;
    public static final int viewOne = 0x7f0a0041;
    public static final int viewThree = 0x7f0a0627;
    public static final int viewTwo = 0x7f0a0589;
}
