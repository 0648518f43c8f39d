/*
 * Holds three constant int resource identifiers for dimension values.
 */
package app.resources3;

/**
 * Resource identifiers.
 */
public final class DimenIds {

    public static final int dimenOne = 0x7f070419;
    public static final int dimenThree = 0x7f07041b;
    public static final int dimenTwo = 0x7f07041a;
}
