/*
 * Supplies fixed analytics data for tapping the Ready button in a popup, under the Date2 category
 * on the Afisha screen. The shared instance returns one EventParams built at class load, and
 * getPrefix returns the common tracking code. equals, hashCode and toString treat every instance
 * as the same value, named ApplyCalendar.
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

public final class ApplyCalendarEvent implements ParamsProvider {

    public static final ApplyCalendarEvent INSTANCE = new ApplyCalendarEvent();

    private ApplyCalendarEvent() {
    }

    /**
     * Looked up once at class load, so every getPrefix call returns this same string.
     */
    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    private static final EventParams payload = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Date2.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.Ready.INSTANCE,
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApplyCalendarEvent)) return false;
        // The identity check above is only a shortcut; any instance of this type is equal.
        return true;
    }

    @Override
    public int hashCode() {
        return -211051781;
    }

    @NotNull
    @Override
    public String toString() {
        return "ApplyCalendar";
    }
}
