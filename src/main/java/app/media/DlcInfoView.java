package app.media;

import ru.dortavo.mtsliveapp.R;

/** Images of the virtual tour's map: the user's position. */
public final class DlcInfoView {
    public static final int userLocation = R.drawable.veltavo_user_location;

    private DlcInfoView() {
    }
}
