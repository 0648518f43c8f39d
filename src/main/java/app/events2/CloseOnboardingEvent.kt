/*
 * Reports a tap that closes onboarding, on whichever screen the caller names. The alias below lets
 * the onboarding presenter refer to it as OnboardingEvent2.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * screenName is the only input, so one instance shape covers every onboarding page.
 */
class CloseOnboardingEvent(screenName: ScreenRoute): ParamsProvider {

    /**
     * Uses the Onboarding prefix rather than the CommonEvent prefix that most events here use.
     */
    override val prefix = TrackingEvent.Onboarding.code

    /**
     * No eventContent is passed, so that field takes whatever default EventParams declares.
     */
    override val params: EventParams =
        EventParams(
            screenRoute = screenName,
            actionGroup = ActionGroup.Interactions,
            eventCategory = EventCategoryParam.Onboarding,
            eventAction = EventAction.ElementTap,
            eventLabel = EventLabel.CloseOnboarding,
            buttonLocation = ButtonLocation.Screen,
        )

}

/** The onboarding presenter's name for the close tap. */
typealias OnboardingEvent2 = CloseOnboardingEvent
