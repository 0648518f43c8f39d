/*
 * Groups four compile-time int constants whose values are not consecutive, so none can be derived
 * from another by offset.
 */
package app.res.ids2;

public final class StringResIds {
    public static final int firstId = 2131166344;
    public static final int secondId = 2131166345;
    public static final int thirdId = 2131166347;
    public static final int fourthId = 2131166348;
}
