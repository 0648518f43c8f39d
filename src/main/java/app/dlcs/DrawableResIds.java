/*
 * Holds a single int constant; as a static final literal it is inlined at use sites.
 */
package app.dlcs;

public final class DrawableResIds {
    public static final int resourceId = 2131099966;
}
