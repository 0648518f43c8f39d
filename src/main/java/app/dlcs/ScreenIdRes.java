package app.dlcs;

import ru.dortavo.mtsliveapp.R;

/**
 * The view ids of the DLC list's screen layout (R.layout.screen) and of its rows (MenuResIds.thirdId,
 * R.layout.dlcs_item), which app.ui.screen's ScreenBinding and ItemBinding look up.
 */
public final class ScreenIdRes {
    public static final int appBarId = R.id.screen_app_bar;
    public static final int coordinatorId = R.id.screen_coordinator;
    public static final int iconId = R.id.screen_empty_icon;
    public static final int badgeId = R.id.screen_cashback_badge;
    public static final int navBarId = R.id.screen_nav_bar;
    public static final int progressBarId = R.id.screen_progress;
    public static final int recyclerViewId = R.id.screen_list;
    public static final int itemIconId = R.id.dlcs_item_icon;
    public static final int itemTitleId = R.id.dlcs_item_title;
    public static final int itemSubtitleId = R.id.dlcs_item_subtitle;

    private ScreenIdRes() {
    }
}
