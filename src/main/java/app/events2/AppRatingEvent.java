/*
 * Supplies fixed analytics data for a non-interaction event: the app-rating element shown in a
 * popup on the AboutApp screen. A single shared instance returns one EventParams built at class
 * load. getPrefix returns the AppRating tracking code rather than the common code that most
 * sibling events use.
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

public final class AppRatingEvent implements ParamsProvider {

    public static final AppRatingEvent INSTANCE = new AppRatingEvent();

    private AppRatingEvent() {
    }

    /**
     * Read once during class initialisation. The private constructor leaves it untouched, so
     * creating INSTANCE first does no harm.
     */
    private static final String eventName = TrackingEvent.AppRating.getCode();

    private static final EventParams payload = new EventParams(
            ScreenRoute.AboutAppRoute.INSTANCE,
            ActionGroup.NonInteractions.INSTANCE,
            EventCategoryParam.AppRating.INSTANCE,
            EventAction.ElementShow.INSTANCE,
            EventLabel.AppRatingShowed.INSTANCE,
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
}
