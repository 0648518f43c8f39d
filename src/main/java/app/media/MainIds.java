/*
 * Copies view ids from the app's generated R.id class into static int constants. Each field holds
 * the id of the same name.
 */
package app.media;

import ru.dortavo.mtsliveapp.R;

/** View ids of the virtual tour's screen (main_screen) and of its rows and map markers. */
public final class MainIds {
    public static final int firstCard = R.id.firstCard;
    public static final int secondCard = R.id.secondCard;
    public static final int coordinatorLayout = R.id.coordinatorLayout;
    public static final int overlayView = R.id.overlayView;
    public static final int mapView = R.id.mapView;
    public static final int firstButton = R.id.firstButton;
    public static final int secondButton = R.id.secondButton;
    public static final int playerView = R.id.playerView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int secondRecyclerView = R.id.secondRecyclerView;
    /**
     * The action, badge and info groups each have one icon id and two text ids: a primary and a
     * secondary text.
     */
    public static final int actionIcon = R.id.actionIcon;
    public static final int actionPrimaryText = R.id.actionPrimaryText;
    public static final int actionSecondaryText = R.id.actionSecondaryText;
    public static final int badgeIcon = R.id.badgeIcon;
    public static final int badgePrimaryText = R.id.badgePrimaryText;
    public static final int badgeSecondaryText = R.id.badgeSecondaryText;
    public static final int infoIcon = R.id.infoIcon;
    public static final int infoPrimaryText = R.id.infoPrimaryText;
    public static final int infoSecondaryText = R.id.infoSecondaryText;
    /**
     * All values come from R.id, so removing or renaming one of these ids in its layout makes this
     * class fail to compile, rather than fail at run time.
     */
    public static final int titleLabel = R.id.titleLabel;
    public static final int subtitleLabel = R.id.subtitleLabel;
    public static final int captionLabel = R.id.captionLabel;
    /**
     * Player controls: previous and next, rewind and forward, and the texts for the track's number
     * and title.
     */
    public static final int previousButton = R.id.previousButton;
    public static final int nextButton = R.id.nextButton;
    public static final int rewButton = R.id.rewButton;
    public static final int forwardButton = R.id.forwardButton;
    public static final int trackNumberText = R.id.trackNumberText;
    public static final int trackTitleText = R.id.trackTitleText;

    /**
     * The private constructor leaves the class holding constants only.
     */
    private MainIds() {
    }
}
