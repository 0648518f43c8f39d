/*
 * Provides the parameters for a tap on the Clear element in the Search2 category of the
 * SearchRoute screen. One shared instance returns the prebuilt EventParams from getParams and the
 * common event code from getPrefix.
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

public final class LocationDetailEvent implements ParamsProvider {
    /**
     * Built while eventName and eventData are still unassigned, because statics initialize top to
     * bottom.
     */
    public static final LocationDetailEvent INSTANCE = new LocationDetailEvent();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.SearchRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Search2.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Clear.INSTANCE,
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
            65504,
            null
    );

    /**
     * No equals override is needed, because this private constructor keeps INSTANCE the only
     * object.
     */
    private LocationDetailEvent() {
    }

    @Override
    @NotNull
    public EventParams getParams() {
        return eventData;
    }

    @NotNull
    @Override
    public String getPrefix() {
        return eventName;
    }
}
