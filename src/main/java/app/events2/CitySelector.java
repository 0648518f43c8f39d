/*
 * Reports a tap on the City element in the Afisha category as an analytics event. The singleton
 * INSTANCE returns one prebuilt EventParams from getParams and the common event code from
 * getPrefix. Equality and hashing depend only on the class, so every instance behaves as INSTANCE
 * would.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;
import analytics2.ActionGroup;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class CitySelector implements ParamsProvider {
    /**
     * Assigned before the two fields below exist, because static initialization runs top to
     * bottom.
     */
    public static final CitySelector INSTANCE = new CitySelector();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.City.INSTANCE,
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
            null,
            65504,
            null
    );

    private CitySelector() {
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
        // Objects of other types are rejected; every CitySelector passes, since it carries no
        // state.
        if (!(o instanceof CitySelector)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash matches the rule that equal objects must share a hash code.
        return 741166683;
    }

    @Override
    @NotNull
    public String toString() {
        return "CitySelector";
    }
}
