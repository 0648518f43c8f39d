/*
 * Supplies fixed analytics data for a non-interaction event: the Price modal shown on the filters
 * screen, under the Filter2 category, with no button location. A single shared instance returns
 * the prebuilt EventParams, and getPrefix returns the common tracking code.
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

public final class ScreenEvent3 implements ParamsProvider {

    public static final ScreenEvent3 INSTANCE = new ScreenEvent3();

    private ScreenEvent3() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * Same shape as the Genre and Venue modal payloads; only the label is Price.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.FiltersRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ModalShow.INSTANCE,
            EventLabel.Price.INSTANCE,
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
