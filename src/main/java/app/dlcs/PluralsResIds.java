/*
 * Groups three compile-time int constants, referenced by name rather than by value.
 */
package app.dlcs;

public final class PluralsResIds {
    public static final int firstId = 2131952003;
    public static final int secondId = 2131952004;
    public static final int thirdId = 2131952006;
}
