package app.media;

import ru.dortavo.mtsliveapp.R;

/** Colours of the virtual tour: the gallery's page dots and the walking route. */
public final class ButtonType {
    public static final int indicatorSelected = R.color.veltavo_indicator_selected;
    public static final int indicatorDefault = R.color.veltavo_indicator_default;
    public static final int routePath = R.color.veltavo_route_path;

    private ButtonType() {
    }
}
