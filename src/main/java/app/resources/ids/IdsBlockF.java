/*
 * Holds a single compile-time int constant, inlined wherever it is referenced.
 */
package app.resources.ids;

public final class IdsBlockF {
    public static final int stringId = 2131952401;
}
