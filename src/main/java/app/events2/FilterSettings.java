/*
 * Tracks a tap on the FilterSettings element in the Afisha category of the AfishaRoute screen.
 * INSTANCE returns one shared EventParams from getParams and the common event code from getPrefix.
 * The equals, hashCode and toString overrides make every FilterSettings the same value.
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

public final class FilterSettings implements ParamsProvider {
    /**
     * Initialized ahead of eventName and eventData, which are still null while the constructor
     * runs.
     */
    public static final FilterSettings INSTANCE = new FilterSettings();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.ElementTap.INSTANCE,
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

    private FilterSettings() {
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
        // Only the type is compared, because the class holds no fields of its own.
        if (!(o instanceof FilterSettings)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Returned for every instance, which agrees with the type-only equals.
        return 38646636;
    }

    @Override
    @NotNull
    public String toString() {
        return "FilterSettings";
    }
}
