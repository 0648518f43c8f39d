/*
 * Reports that the Date2 modal was shown in the Filter2 category on the AfishaRoute screen,
 * grouped as a non-interaction. INSTANCE returns one shared EventParams from getParams and the
 * common event code from getPrefix. Equality, hashing and the string form depend only on the
 * class.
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

public final class OpenCalendar implements ParamsProvider {
    /**
     * Assigned before eventName and eventData, which remain null during construction.
     */
    public static final OpenCalendar INSTANCE = new OpenCalendar();
    private static final String eventName = TrackingEvent.CommonEvent.getCode();
    private static final EventParams eventData = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.Filter2.INSTANCE,
            EventAction.ModalShow.INSTANCE,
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
            65504,
            null
    );

    private OpenCalendar() {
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

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Every OpenCalendar passes, because there is no per-instance data to compare.
        if (!(o instanceof OpenCalendar)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash that stays consistent with the type-based equals.
        return -1713597543;
    }

    @Override
    @NotNull
    public String toString() {
        return "OpenCalendar";
    }
}
