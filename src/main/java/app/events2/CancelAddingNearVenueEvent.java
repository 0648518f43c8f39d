/*
 * Supplies fixed analytics data for the popup button tap labelled CancelAddingNearVenue on the
 * Afisha screen. It is the counterpart of AddNearVenueEvent, with the same route, category and
 * location. One shared instance returns a prebuilt EventParams. There is no getPrefix override, so
 * ParamsProvider's own applies.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;

import analytics2.ActionGroup;
import analytics2.ButtonLocation;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class CancelAddingNearVenueEvent implements ParamsProvider {

    public static final CancelAddingNearVenueEvent INSTANCE = new CancelAddingNearVenueEvent();

    private CancelAddingNearVenueEvent() {
    }

    /**
     * Only the label differs from the AddNearVenueEvent payload; every optional slot after the
     * button location is null.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.CancelAddingNearVenue.INSTANCE,
            ButtonLocation.Popup.INSTANCE,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            65472, // bits of the parameters left at their defaults
            null
    );

    @NotNull
    @Override
    public EventParams getParams() {
        return payload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CancelAddingNearVenueEvent)) return false;
        // All instances compare equal, and hashCode returns a constant to match.
        return true;
    }

    @Override
    public int hashCode() {
        return -673542693;
    }

    @NotNull
    @Override
    public String toString() {
        return "CancelAddingNearVenue";
    }
}
