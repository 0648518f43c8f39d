/*
 * Supplies fixed tracking parameters through one shared instance: an element tap in the
 * Interactions group on FiltersRoute, with category Filter2 and label Age. Nothing varies per
 * call, because both getters return static fields set when the class loads.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.EventAction.ElementTap;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.Age;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventBeta implements ParamsProvider {

    /**
     * INSTANCE is created before eventName and event are assigned, so the empty constructor must
     * stay free of reads of those fields.
     */
    public static final FixedEventBeta INSTANCE = new FixedEventBeta();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Filter2.INSTANCE,
        ElementTap.INSTANCE,
        Age.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventBeta() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Every call returns the same object built once at class load.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
