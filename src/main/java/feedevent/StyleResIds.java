/*
 * Exposes four style identifiers, named for title, body, caption and button text. Each is assigned
 * once in the static initializer, so none is a compile-time constant inlined into callers.
 */
package feedevent;

public final class StyleResIds {
    public static final int titleStyleId;
    public static final int bodyStyleId;
    public static final int captionStyleId;
    public static final int buttonStyleId;
    static {
        int const0 = 2131952154;
        titleStyleId = const0;
        int const1 = 2131952156;
        bodyStyleId = const1;
        int const2 = 2131952157;
        captionStyleId = const2;
        int const3 = 2131952158;
        buttonStyleId = const3;
    }
}
