/*
 * Reports a tap on one aspect of the event-review form. The aspect is restricted to the closed set
 * of ContentKind objects, which become the event content directly. No prefix is overridden, so the
 * ParamsProvider default applies.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class ContentEvent(screenName: ScreenRoute, eventContent: ContentKind) : ParamsProvider {

    /**
     * Subclasses EventContentParam, so a kind object can be handed straight to eventContent
     * without wrapping. Being sealed, it allows no kinds beyond the four objects.
     */
    sealed class ContentKind(value: String) : EventContentParam(value) {
        object PlatformKind : ContentKind("ploschadka")
        object PlotKind: ContentKind("suzhet")
        object ActorsKind: ContentKind("igra_akterov")
        object ImpressionKind: ContentKind("obschie_vpechatleniya")
    }

    /**
     * eventContent is the chosen ContentKind itself, carrying its fixed string.
     */
    override val params = EventParams(
        screenRoute = screenName,
        eventCategory = EventCategoryParam.EventReview,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.Review,
        actionGroup = ActionGroup.Interactions,
        eventContent = eventContent
    )
}
