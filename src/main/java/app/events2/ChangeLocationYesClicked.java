/*
 * Holds the parameters for a tap on the SmenaGoroda banner with the Yes label, on the AfishaRoute
 * screen. One shared instance returns the same EventParams from getParams and the common event
 * code from getPrefix. equals, hashCode and toString treat every object of the class as the same
 * value.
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

public final class ChangeLocationYesClicked implements ParamsProvider {
    /**
     * Initialized first among the statics, while eventName and eventData are still null; keep the
     * constructor from touching them.
     */
    public static final ChangeLocationYesClicked INSTANCE = new ChangeLocationYesClicked();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Banner.INSTANCE,
            EventAction.BannerTap.INSTANCE,
            EventLabel.Yes.INSTANCE,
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
            61408,
            null
    );

    private ChangeLocationYesClicked() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        return eventData;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Any other ChangeLocationYesClicked is equal to this one, because there are no fields to
        // compare.
        if (!(o instanceof ChangeLocationYesClicked)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash that stays consistent with the type-only equals above.
        return 981764886;
    }

    @Override
    @NotNull
    public String toString() {
        return "ChangeLocationYesClicked";
    }
}
