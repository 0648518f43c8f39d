/*
 * Supplies fixed analytics data for tapping Close in a popup on the city-select screen, in the
 * City category. The action recorded is an element tap. One shared instance returns a prebuilt
 * EventParams and the common tracking code.
 */
package app.events2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup;
import analytics2.ButtonLocation;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import org.jetbrains.annotations.NotNull;

public final class ScrollEvent implements ParamsProvider {

    public static final ScrollEvent INSTANCE = new ScrollEvent();

    private ScrollEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * Built once when the class initialises; getParams returns this same object to all callers.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.CitySelectRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.City.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Close.INSTANCE,
            ButtonLocation.Popup.INSTANCE,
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
            65472, // bits of the parameters left at their defaults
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
