/*
 * Reports the app rating sheet's appearance on the about app route as an element show in the app
 * rating category. It is grouped as a non-interaction, so it does not count as a user action.
 */
package analytics.events

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/** The app rating sheet was shown. */
object AppRatingScreenEvent : ParamsProvider {
    override val params = EventParams(
        screenRoute = ScreenRoute.AboutAppRoute,
        eventCategory = EventCategoryParam.AppRating,
        eventAction = EventAction.ElementShow,
        eventLabel = EventLabel.AppRatingShowed,
        actionGroup = ActionGroup.NonInteractions,
    )
}
