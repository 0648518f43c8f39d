/*
 * Supplies fixed analytics data for scrolling the Date2 element, under the Filter2 category on the
 * Afisha screen, with no button location. A single shared instance returns one prebuilt
 * EventParams and the common tracking code. equals, hashCode and toString make all instances one
 * value, printed as CalendarScrolled.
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

public final class CalendarScrolledEvent implements ParamsProvider {

    /**
     * Assigned before eventName and payload in static-initialisation order. The constructor does
     * nothing, so the nulls those fields hold at that moment are never seen.
     */
    public static final CalendarScrolledEvent INSTANCE = new CalendarScrolledEvent();

    private CalendarScrolledEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    private static final EventParams payload = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ElementScroll.INSTANCE,
            EventLabel.Date2.INSTANCE,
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarScrolledEvent)) return false;
        // Equality depends only on type.
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed value, consistent with equals.
        return 1690717435;
    }

    @NotNull
    @Override
    public String toString() {
        return "CalendarScrolled";
    }
}
