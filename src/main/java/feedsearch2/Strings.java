/*
 * Keeps the search screen's view ids as static int constants, read from the app's R.id, so Java
 * and Kotlin callers reach them by field name.
 */
package feedsearch2;

import ru.dortavo.mtsliveapp.R;

/**
 * The view ids of the search screen's layout (fragment_feed_search) that app.list.ListScreenBinding
 * looks up.
 */
public final class Strings {
    /**
     * composeTopId holds the error view's id and composeBottomId holds the filters view's id.
     */
    public static final int composeTopId = R.id.feed_search_error;
    public static final int composeBottomId = R.id.feed_search_filters;
    public static final int guidelineStartId = R.id.feed_search_guideline_start;
    public static final int guidelineEndId = R.id.feed_search_guideline_end;
    public static final int buttonId = R.id.feed_search_button;
    public static final int progressBarId = R.id.feed_search_progress;
    public static final int recyclerViewId = R.id.feed_search_list;
    public static final int searchBarId = R.id.feed_search_bar;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private Strings() {
    }
}
