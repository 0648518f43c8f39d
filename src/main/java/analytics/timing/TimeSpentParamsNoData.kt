/*
 * Supplies analytics parameters for a non-interaction split-test event labelled as having no data,
 * carrying the given time spent as event content.
 */
package analytics.timing

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel

class TimeSpentParamsNoData(
    actualTimeSpent: String
) : ParamsProvider {
    private val eventParams: Map<String, String> = EventParams(
        actionGroup = ActionGroup.NonInteractions,
        eventCategory = EventCategoryParam.SplitTests,
        eventAction = EventAction.ErrorShow,
        eventLabel = EventLabel.SplitTestsNoData,
        eventContent = EventContentParam(actualTimeSpent)
    )

    /**
     * The map is built once in the constructor, and each read returns that same instance.
     */
    override val params: Map<String, String>
        get() = eventParams
}
