/*
 * Describes a Confirmed action with the Search2 label on the SearchRoute screen, with Curtain as
 * the button location. INSTANCE returns one shared EventParams from getParams and the common event
 * code from getPrefix.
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

public final class PlaceEvent implements ParamsProvider {
    /**
     * Static fields initialize top to bottom, so this object exists before eventName and eventData
     * are assigned.
     */
    public static final PlaceEvent INSTANCE = new PlaceEvent();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.SearchRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
            EventAction.Confirmed.INSTANCE,
            EventLabel.Search2.INSTANCE,
            ButtonLocation.Curtain.INSTANCE,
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
            65472,
            null
    );

    /**
     * With the constructor private, INSTANCE is the only object, and identity equality from Object
     * is enough.
     */
    private PlaceEvent() {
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
