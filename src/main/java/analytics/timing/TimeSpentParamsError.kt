/*
 * Supplies analytics parameters for a non-interaction split-test event labelled as an error, with
 * the given time spent as the event content.
 */
package analytics.timing

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel

class TimeSpentParamsError(
    actualTimeSpent: String
) : ParamsProvider {
    private val eventParams: Map<String, String> = EventParams(
        actionGroup = ActionGroup.NonInteractions,
        eventCategory = EventCategoryParam.SplitTests,
        eventAction = EventAction.ErrorShow,
        eventLabel = EventLabel.SplitTestsError,
        eventContent = EventContentParam(actualTimeSpent)
    )

    /**
     * Returns the map built at construction, so every read yields the same instance.
     */
    override val params: Map<String, String>
        get() = eventParams
}
