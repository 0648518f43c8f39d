package app.di2;

import ru.dortavo.mtsliveapp.R;

/** The web page layout's view ids, as navbar.NavBarBinding looks them up. */
public final class NavBarIds {
    public static final int leftGuideline = R.id.leftGuideline;
    public static final int centerGuideline = R.id.centerGuideline;
    public static final int rightGuideline = R.id.rightGuideline;
    public static final int toolbar = R.id.toolbar;
    public static final int container = R.id.container;
    public static final int navBar = R.id.navBar;
    public static final int webView = R.id.webView;

    private NavBarIds() {
    }
}
