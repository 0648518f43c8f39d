/*
 * Groups three int constants, each a compile-time value inlined into the code that reads it.
 */
package app.dlcs;

public final class MenuResIds {
    public static final int firstId = 2131558513;
    public static final int secondId = 2131558551;
    public static final int thirdId = 2131558552;
}
