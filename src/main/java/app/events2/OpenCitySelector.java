/*
 * Records the CitySelector modal being shown on the FiltersRoute screen in the Afisha category, as
 * a non-interaction. The singleton returns the same EventParams from getParams and the common
 * event code from getPrefix. The overrides below treat all instances as one value.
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

public final class OpenCitySelector implements ParamsProvider {
    /**
     * Initialized first, so eventName and eventData are still null while this constructor runs.
     */
    public static final OpenCitySelector INSTANCE = new OpenCitySelector();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.FiltersRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.ModalShow.INSTANCE,
            EventLabel.CitySelector.INSTANCE,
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

    private OpenCitySelector() {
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
        // Only the class is checked, because the class has no fields.
        if (!(o instanceof OpenCitySelector)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The same hash for every instance keeps hashing in step with equals.
        return -1661712059;
    }

    @Override
    @NotNull
    public String toString() {
        return "OpenCitySelector";
    }
}
