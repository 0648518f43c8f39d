/*
 * Holds one fixed integer resource identifier, named as an icon.
 */
package app.res.ids3;

public final class ResourceIdsAlt {
    public static final int iconId = 2131230966;
}
