/*
 * Supplies fixed tracking parameters through one shared instance: an element tap in the
 * Interactions group on FiltersRoute, with category Filter2 and label Genre. The code and
 * parameters are static, are built once when the class loads, and are returned as they are by the
 * getters.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.Genre;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventEta implements ParamsProvider {

    /**
     * Created before eventName and event are set, so the constructor must not touch those fields.
     */
    public static final FixedEventEta INSTANCE = new FixedEventEta();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Filter2.INSTANCE,
        ElementTap.INSTANCE,
        Genre.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventEta() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Every caller gets this same static object.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
