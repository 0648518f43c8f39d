/*
 * Gathers drawable identifiers for the refund screens: three fixed values set in the static
 * initializer, plus a back arrow read from the generated R class.
 */
package refund;

public final class DrawableResIds {
    public static final int warningIconId;
    public static final int infoIconId;
    public static final int closeIconId;
    /** The refund screens' back arrow. */
    public static final int icBack = ru.dortavo.mtsliveapp.R.drawable.ic_back;

    static {
        int const0 = 2131233657;
        warningIconId = const0;
        int const1= 2131234242;
        infoIconId = const1;
        int const2 = 2131234829;
        closeIconId = const2;
    }
}
