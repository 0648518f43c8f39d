/*
 * Holds one string resource id as a compile-time int constant.
 */
package app.auth2;

public final class StringIds {

    public static final int value = 2131952601;
}
