package app.media;

import ru.dortavo.mtsliveapp.R;

/** Sizes of the virtual tour: the gallery's page dots and the walking route's width. */
public final class ContentRating2Render {
    public static final int indicatorSize = R.dimen.veltavo_indicator_size;
    public static final int indicatorSpacing = R.dimen.veltavo_indicator_spacing;
    public static final int routePathWidth = R.dimen.veltavo_route_path_width;

    private ContentRating2Render() {
    }
}
