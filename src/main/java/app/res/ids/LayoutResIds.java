/*
 * Holds one fixed int constant, mainId, and has no other members.
 */
package app.res.ids;

public final class LayoutResIds {
    public static final int mainId = 2131558740;
}
