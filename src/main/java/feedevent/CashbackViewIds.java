/*
 * Copies eight generated view ids from R into public static fields, so other code can read them
 * through this package under the same names.
 */
package feedevent;

import ru.dortavo.mtsliveapp.R;

/**
 * Ids of the web page's views, looked up by app.cashback.ui.CashbackBinding.
 */
public final class CashbackViewIds {
    public static final int frame = R.id.frame;
    public static final int logo = R.id.logo;
    public static final int toolbar = R.id.toolbar;
    public static final int cashbackBadge = R.id.cashbackBadge;
    public static final int progressBar = R.id.progressBar;
    public static final int navBar = R.id.navBar;
    public static final int overlay = R.id.overlay;
    public static final int webView = R.id.webView;
}
