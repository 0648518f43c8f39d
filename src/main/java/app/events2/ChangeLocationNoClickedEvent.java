/*
 * Supplies fixed analytics data for tapping No on the SmenaGoroda banner on the Afisha screen, in
 * the Banner category. Unlike the other events here, it fills the banner-name slot, so its mask of
 * defaulted parameters differs too. A shared instance returns the prebuilt EventParams and the
 * common tracking code. Equality is by type, and toString gives ChangeLocationNoClicked.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup;
import analytics2.BannerName;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class ChangeLocationNoClickedEvent implements ParamsProvider {

    public static final ChangeLocationNoClickedEvent INSTANCE = new ChangeLocationNoClickedEvent();

    private ChangeLocationNoClickedEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * The banner name goes in as the thirteenth argument, and no button location is set.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Banner.INSTANCE,
            EventAction.BannerTap.INSTANCE,
            EventLabel.No.INSTANCE,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            BannerName.SmenaGoroda.INSTANCE,
            null,
            null,
            null,
            61408, // bits of the parameters left at their defaults
            null
    );

    @NotNull
    @Override
    public EventParams getParams() {
        return payload;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChangeLocationNoClickedEvent)) return false;
        // Any instance of the type counts as equal, matching the constant hashCode below.
        return true;
    }

    @Override
    public int hashCode() {
        return -1732246384;
    }

    @NotNull
    @Override
    public String toString() {
        return "ChangeLocationNoClicked";
    }
}
