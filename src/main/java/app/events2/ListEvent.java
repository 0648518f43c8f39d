/*
 * Holds the analytics parameters for a Cashback element tap in the Online category on the
 * OnlineRoute screen. The single INSTANCE returns the same EventParams from getParams and the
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

public final class ListEvent implements ParamsProvider {
    /**
     * Static fields initialize in textual order, so this object exists before eventName and
     * eventData are assigned.
     */
    public static final ListEvent INSTANCE = new ListEvent();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.OnlineRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Online.INSTANCE,
            EventAction.ElementTap.INSTANCE,
            EventLabel.Cashback.INSTANCE,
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
     * Being private, the constructor limits the class to INSTANCE, and Object's identity equals
     * covers comparison.
     */
    private ListEvent() {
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
