/*
 * Exposes one colour resource identifier, assigned once in a static initializer.
 */
package feedevent;

public final class ColorResIds {
    public static final int colorId;

    static {
        int inlineVarValue = 2131099966;
        colorId = inlineVarValue;
    }
}
