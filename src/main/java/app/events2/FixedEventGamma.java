/*
 * Supplies fixed tracking parameters through one shared instance: a button tap in the Interactions
 * group on FiltersRoute, with category Date2 and label Ready. It fills the sixth slot with the
 * Popup button location, a slot the other FiltersRoute events here leave null, and its mask is
 * 65472 rather than their 65504.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup.Interactions;
import analytics2.ButtonLocation;
import analytics2.EventAction.ButtonTap;
import analytics2.EventCategoryParam.Date2;
import analytics2.EventLabel.Ready;
import analytics2.ScreenRoute.FiltersRoute;

import org.jetbrains.annotations.NotNull;

public final class FixedEventGamma implements ParamsProvider {

    /**
     * Assigned before eventName and event, so the constructor must not read them.
     */
    public static final FixedEventGamma INSTANCE = new FixedEventGamma();

    @NotNull
    private final static String eventName = TrackingEvent.CommonEvent.getCode();

    // the trailing int marks which parameters take their defaults
    @NotNull
    private final static EventParams event = new EventParams(
        FiltersRoute.INSTANCE,
        Interactions.INSTANCE,
        Date2.INSTANCE,
        ButtonTap.INSTANCE,
        Ready.INSTANCE,
        ButtonLocation.Popup.INSTANCE,
        null, null, null, null, null, null, null, null, null, null,
        65472, null
    );

    private FixedEventGamma() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        // Returns the same static object on each call.
        return event;
    }

    @Override
    @NotNull
    public String getPrefix() {
        return eventName;
    }
}
