/*
 * Supplies fixed analytics data for tapping the Cashback element in the Afisha category, recorded
 * from the profile services screen. CashbackEvent sends the same fields from the Afisha screen. A
 * single shared instance returns the prebuilt EventParams and the common tracking code.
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

public final class TapEvent implements ParamsProvider {

    public static final TapEvent INSTANCE = new TapEvent();

    private TapEvent() {
    }

    private static final String eventName = TrackingEvent.CommonEvent.getCode();

    /**
     * Built once at class load and shared by every getParams call. No button location is set.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.ProfileServicesRoute.INSTANCE,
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
}
