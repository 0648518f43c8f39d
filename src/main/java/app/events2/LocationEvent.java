/*
 * Describes a tap on the Cancel element in the Search2 category of the SearchRoute screen as a
 * singleton ParamsProvider. getParams returns one prebuilt EventParams, and getPrefix returns the
 * common event code.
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

public final class LocationEvent implements ParamsProvider {
    /**
     * Created before the fields below are initialized, so the constructor must not read them.
     */
    public static final LocationEvent INSTANCE = new LocationEvent();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.SearchRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Search2.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Cancel.INSTANCE,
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
     * The private constructor means identity equality from Object is enough to compare instances.
     */
    private LocationEvent() {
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
