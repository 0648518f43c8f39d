/*
 * Holds one integer constant, layoutId, for code elsewhere to reference.
 */
package app.ids;

public final class ResourceIds {
    public static final int layoutId = 2131099824;
}
