/*
 * Describes one fixed analytics event: a popup button tap labelled AddNearVenue on the Afisha
 * screen, in the Afisha category. One shared instance returns the same EventParams, built once at
 * class load, on every getParams call. There is no getPrefix override, so ParamsProvider's own
 * applies.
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

public final class AddNearVenueEvent implements ParamsProvider {

    /**
     * Created before payload in static-initialisation order, so the empty constructor must not
     * read payload, which is still null at that moment.
     */
    public static final AddNearVenueEvent INSTANCE = new AddNearVenueEvent();

    private AddNearVenueEvent() {
    }

    private static final EventParams payload = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.AddNearVenue.INSTANCE,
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
        if (!(o instanceof AddNearVenueEvent)) return false;
        // Any other AddNearVenueEvent is equal; only one instance is created here, so equality is
        // by type.
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, so it agrees with equals.
        return -1948020873;
    }

    @NotNull
    @Override
    public String toString() {
        return "AddNearVenue";
    }
}
