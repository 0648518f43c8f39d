/*
 * Supplies one unchanging set of tracking parameters for a single shared instance: route
 * FiltersRoute, group NonInteractions, category Filter2, action ModalShow and label Age. Both
 * getters return static values that are fixed when the class loads, so every caller gets the same
 * objects.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.NonInteractions;
import analytics2.EventAction.ModalShow;
import analytics2.EventCategoryParam.Filter2;
import analytics2.EventLabel.Age;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventAlpha implements ParamsProvider {

    /**
     * INSTANCE is initialised before eventName and event, which are still null at that moment, so
     * the constructor must never read them.
     */
    public static final FixedEventAlpha INSTANCE = new FixedEventAlpha();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        NonInteractions.INSTANCE,
        Filter2.INSTANCE,
        ModalShow.INSTANCE,
        Age.INSTANCE,
        null, null, null, null, null, null, null, null, null, null, null,
        65504, null
    );

    private FixedEventAlpha() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Returns the one object built at class load rather than a new one, so each caller
        // receives the same reference.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
