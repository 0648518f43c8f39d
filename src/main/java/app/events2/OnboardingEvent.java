/*
 * Supplies fixed analytics data for tapping the WelcomeStart button on the auth screen, in the
 * Onboarding category. A single shared instance returns the same prebuilt EventParams on each
 * call. getPrefix returns the Onboarding tracking code instead of the common one.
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

public final class OnboardingEvent implements ParamsProvider {

    public static final OnboardingEvent INSTANCE = new OnboardingEvent();

    private OnboardingEvent() {
    }

    /**
     * Read once at class load; every getPrefix call returns this same value.
     */
    private static final String eventName = TrackingEvent.Onboarding.getCode();

    /**
     * The button location is the screen rather than a popup.
     */
    private static final EventParams payload = new EventParams(
            ScreenRoute.AuthRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Onboarding.INSTANCE,
            EventAction.ButtonTap.INSTANCE,
            EventLabel.WelcomeStart.INSTANCE,
            ButtonLocation.Screen.INSTANCE,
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
