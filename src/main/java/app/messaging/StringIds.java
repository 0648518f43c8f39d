/*
 * Holds one int constant named for the application name string.
 */
package app.messaging;

public final class StringIds {
    public static final int appNameString = 2131952008;
}
