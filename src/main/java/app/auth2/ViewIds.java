/*
 * Holds titleViewId and contentViewId as compile-time int view resource ids.
 */
package app.auth2;

public final class ViewIds {

    public static final int titleViewId = 2131362037;

    public static final int contentViewId = 2131363138;
}
