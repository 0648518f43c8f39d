/*
 * Supplies fixed analytics data for tapping the OpenEventFromAr button on the ArAfisha screen, in
 * the Ar category. One shared instance returns the same prebuilt EventParams each time, and
 * getPrefix returns the common tracking code.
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

public final class ViewEvent implements ParamsProvider {

    public static final ViewEvent INSTANCE = new ViewEvent();

    private ViewEvent() {
    }

    /**
     * Read once at class load.
     */
    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * No button location is set here, although the action is a button tap. The other slots after
     * the label are null too.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.ArAfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Ar.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.OpenEventFromAr.INSTANCE,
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
