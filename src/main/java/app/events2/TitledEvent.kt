/*
 * Reports a tap on a titled item in the afisha listing. It combines the caller's content with the
 * transliterated title, and it picks a label from the member flag and a context from the search
 * text or id.
 */
package app.events2

import analytics.CyrillicTransliterator.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.ScreenRoute

class TitledEvent(title: String, eventContent: String, member: Boolean, contextId: Long, search: String?) : ParamsProvider {
    override val prefix = TrackingEvent.CommonEvent.code

    /**
     * member=true selects Forward, otherwise All. Content is eventContent, a "|" and then the
     * title, so "x" with title T gives "x|T'". Context is search whenever it is non-null, even if
     * empty; otherwise it is contextId as text, so 42 gives "42".
     */
    override val params = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        eventCategory = EventCategoryParam.Afisha,
        eventAction = EventAction.ElementTap,
        eventLabel = if (member) EventLabel.Forward else EventLabel.All,
        actionGroup = ActionGroup.Interactions,
        eventContent = EventContentParam(eventContent + "|" + title.transliterate()),
        eventContext = EventContextParam(search ?: contextId.toString())
    )

}
