/*
 * Gives the rows and frames role names. The action, badge and info rows are the current, played
 * and unplayed chapter items. The title, subtitle and caption frames are the matching map markers.
 */
package app.media;

import ru.dortavo.mtsliveapp.R;

/** Layouts of the virtual tour's rows (chapters) and map markers. */
public final class MainLayouts {
    public static final int actionRow = R.layout.item_chapter_current;
    public static final int badgeRow = R.layout.item_chapter_played;
    public static final int infoRow = R.layout.item_chapter_unplayed;
    public static final int titleFrame = R.layout.map_marker_current;
    public static final int subtitleFrame = R.layout.map_marker_played;
    public static final int captionFrame = R.layout.map_marker_unplayed;
    public static final int imageOnly = R.layout.item_gallery_image;

    private MainLayouts() {
    }
}
