/*
 * Supplies fixed analytics data for tapping the Cashback element on the Afisha screen, in the
 * Afisha category, with no button location. One shared instance returns a prebuilt EventParams and
 * the common tracking code. equals, hashCode and toString treat every instance as one value, named
 * Cashback.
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

public final class CashbackEvent implements ParamsProvider {

    public static final CashbackEvent INSTANCE = new CashbackEvent();

    private CashbackEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * Same fields as the TapEvent payload except the route, which here is the Afisha screen rather
     * than profile services.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.AfishaRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Afisha.INSTANCE,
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
        if (!(o instanceof CashbackEvent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Constant, so equal instances always hash alike.
        return -1384757493;
    }

    @NotNull
    @Override
    public String toString() {
        return "Cashback";
    }
}
