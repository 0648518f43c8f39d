/*
 * Four fixed int constants; because they are static final, the compiler inlines them into any code
 * that reads them.
 */
package app.core.common;

public final class ViewIds {
    public static final int firstViewId = 2131362053;
    public static final int secondViewId = 2131362567;
    public static final int thirdViewId = 2131363330;
    public static final int fourthViewId = 2131363331;
}
