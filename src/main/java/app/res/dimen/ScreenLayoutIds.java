/*
 * Holds one int constant named for the main screen layout.
 */
package app.res.dimen;

public final class ScreenLayoutIds {
    public static final int mainScreenLayout = 2131558616;
}
