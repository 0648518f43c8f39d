package app.more;

import ru.dortavo.mtsliveapp.R;

/** The More tab layout's view ids, under the names ProfileBinding looks them up by. */
public final class ProfileIds {
    public static final int aboutAppView = R.id.aboutAppView;
    public static final int logoutView = R.id.logoutView;
    public static final int menuList = R.id.menuList;
    public static final int profileView = R.id.profileView;
    public static final int titleView = R.id.titleView;
    public static final int dividerView = R.id.dividerView;

    private ProfileIds() {
    }
}
