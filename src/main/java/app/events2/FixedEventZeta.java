/*
 * Supplies fixed tracking parameters through one shared instance: an element tap in the
 * Interactions group on FiltersRoute, with category Filter2 and label DropFilters. The event code
 * and the parameters are static, are set when the class loads, and are returned by the getters
 * unchanged.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.DropFilters;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventZeta implements ParamsProvider {

    /**
     * Created before eventName and event exist, so the constructor must not read them.
     */
    public static final FixedEventZeta INSTANCE = new FixedEventZeta();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Filter2.INSTANCE,
        ElementTap.INSTANCE,
        DropFilters.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventZeta() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Returns the single object built at class load.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
