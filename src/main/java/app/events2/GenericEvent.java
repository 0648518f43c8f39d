/*
 * Supplies fixed analytics data for tapping the Venue element under the Filter2 category on the
 * filters screen. It differs from ButtonEvent only in being an interaction recorded as an
 * ElementTap, instead of a modal that was shown. One shared instance returns a prebuilt
 * EventParams, and getPrefix returns the common tracking code.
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

public final class GenericEvent implements ParamsProvider {

    public static final GenericEvent INSTANCE = new GenericEvent();

    private GenericEvent() {
    }

    /**
     * Read once when the class initialises.
     */
    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    private static final EventParams payload = new EventParams(
            ScreenRoute.FiltersRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Venue.INSTANCE,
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
            65504, // bits of the parameters left at their defaults
            null
    );

    @NotNull
    @Override
    public EventParams getParams() {
        // The same object goes to every caller.
        return payload;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
