/*
 * Supplies fixed tracking parameters through one shared instance: a modal shown in the
 * NonInteractions group on FiltersRoute, with category Filter2 and label Date2. Both getters
 * return static values computed once when the class loads.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.NonInteractions;
import analytics2.EventAction.ModalShow;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.Date2;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventTheta implements ParamsProvider {

    /**
     * At this point eventName and event are not yet assigned, because static fields initialise in
     * declaration order, so the constructor must not use them.
     */
    public static final FixedEventTheta INSTANCE = new FixedEventTheta();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        NonInteractions.INSTANCE,
        Filter2.INSTANCE,
        ModalShow.INSTANCE,
        Date2.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventTheta() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Every caller receives this same static object.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
