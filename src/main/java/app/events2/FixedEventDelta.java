/*
 * Supplies fixed tracking parameters through one shared instance: an element tap in the
 * Interactions group on FiltersRoute, with category Filter2 and label Date2. The event code and
 * the parameter set are static, are computed when the class loads, and are returned unchanged by
 * the getters.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.Date2;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventDelta implements ParamsProvider {

    /**
     * This field is initialised first, while eventName and event are still null, so the
     * constructor must not depend on them.
     */
    public static final FixedEventDelta INSTANCE = new FixedEventDelta();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Filter2.INSTANCE,
        ElementTap.INSTANCE,
        Date2.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventDelta() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Hands back the shared static object, the same one for every caller.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
