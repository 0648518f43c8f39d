/*
 * Provides the analytics parameters for a ShowAllEvents button tap on the SearchRoute screen. The
 * only instance, INSTANCE, returns the same EventParams from getParams and the common event code
 * from getPrefix.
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

public final class DateEvent implements ParamsProvider {
    /**
     * Created before eventName and eventData are set, since statics initialize in order; the
     * constructor must not use them.
     */
    public static final DateEvent INSTANCE = new DateEvent();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.SearchRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Search2.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.ShowAllEvents.INSTANCE,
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
     * The private constructor leaves INSTANCE as the only object, so the inherited identity equals
     * is enough.
     */
    private DateEvent() {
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
