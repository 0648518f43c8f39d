/*
 * Supplies fixed tracking parameters through one shared instance: an element tap in the
 * Interactions group on FiltersRoute, with category Filter2 and label Price. Its code and
 * parameters are static, are set when the class loads, and are returned unchanged by both getters.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.Price;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventIota implements ParamsProvider {

    /**
     * Built before eventName and event are initialised, which is why the constructor must stay
     * free of reads of those fields.
     */
    public static final FixedEventIota INSTANCE = new FixedEventIota();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Filter2.INSTANCE,
        ElementTap.INSTANCE,
        Price.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventIota() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Returns the one shared object rather than a fresh one.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
