/*
 * Marks a confirmed successful authentication in the auth category and groups it as a conversion.
 * No screenRoute is passed, unlike the screen events.
 */
package app.auth2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel

/** A login through the account picker completed. */
object LoginAnalyticsEvent : ParamsProvider {
    override val params = EventParams(
        eventCategory = EventCategoryParam.Auth,
        eventAction = EventAction.Confirmed,
        eventLabel = EventLabel.SuccessfulAuthentication,
        actionGroup = ActionGroup.Conversions,
    )
}
