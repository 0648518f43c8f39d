/*
 * Holds a single compile-time int constant, inlined wherever it is referenced.
 */
package app.resources.ids;

public final class IdsBlockE {
    public static final int titleId = 2131558595;
}
