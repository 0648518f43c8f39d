/*
 * Supplies fixed tracking parameters through one shared instance: a button tap in the Interactions
 * group on FiltersRoute, with category Filter2 and label ShowEvents. The code and parameters are
 * static fields built when the class loads, and the getters simply return them.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.EventAction.ButtonTap;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.ShowEvents;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventKappa implements ParamsProvider {

    /**
     * Initialised ahead of eventName and event, so the constructor must never depend on those two
     * fields.
     */
    public static final FixedEventKappa INSTANCE = new FixedEventKappa();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Filter2.INSTANCE,
        ButtonTap.INSTANCE,
        ShowEvents.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventKappa() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Returns the object built at class load; every call gets the same reference.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
