/*
 * Gives the parameters for the FilterSettings modal shown on the FiltersRoute screen in the
 * Filter2 category, as a non-interaction. INSTANCE hands out one shared EventParams and the common
 * event code. Equality and hashing depend on the type alone.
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

public final class OpenFilters implements ParamsProvider {
    /**
     * Built before eventName and eventData are assigned, because statics initialize in order.
     */
    public static final OpenFilters INSTANCE = new OpenFilters();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.FiltersRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ModalShow.INSTANCE,
            EventLabel.FilterSettings.INSTANCE,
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

    private OpenFilters() {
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
        // Any OpenFilters equals any other, since there is no state to differ.
        if (!(o instanceof OpenFilters)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed value, so every equal instance yields the same hash.
        return -626977728;
    }

    @Override
    @NotNull
    public String toString() {
        return "OpenFilters";
    }
}
