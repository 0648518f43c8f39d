/*
 * Supplies fixed analytics data for a non-interaction event: a modal labelled Venue shown on the
 * filters screen, under the Filter2 category. No button location is given, unlike the popup and
 * screen taps elsewhere. One shared instance returns the same EventParams, and getPrefix returns
 * the common tracking code.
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

public final class ButtonEvent implements ParamsProvider {

    public static final ButtonEvent INSTANCE = new ButtonEvent();

    private ButtonEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * Built once at class load; getParams hands this same object to every caller.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.FiltersRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ModalShow.INSTANCE,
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
        return payload;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
