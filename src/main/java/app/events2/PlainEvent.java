/*
 * Supplies fixed analytics data for a non-interaction event: the Genre modal shown on the filters
 * screen, under the Filter2 category. It matches ButtonEvent and ScreenEvent3 except for the
 * label, and it has no button location. One shared instance returns the prebuilt EventParams and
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

public final class PlainEvent implements ParamsProvider {

    public static final PlainEvent INSTANCE = new PlainEvent();

    private PlainEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * Built once at class load and returned unchanged by getParams.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.FiltersRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ModalShow.INSTANCE,
            EventLabel.Genre.INSTANCE,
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
