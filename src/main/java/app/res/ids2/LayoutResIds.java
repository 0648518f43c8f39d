/*
 * Holds a single compile-time int constant for reference by name.
 */
package app.res.ids2;

public final class LayoutResIds {
    public static final int firstId = 2131558615;
}
