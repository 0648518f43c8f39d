/*
 * Supplies analytics parameters for a non-interaction split-test event labelled as a success,
 * using the given time spent as the event content.
 */
package analytics.timing

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel

class TimeSpentParamsSuccess(
    actualTimeSpent: String
) : ParamsProvider {
    private val eventParams: Map<String, String> = EventParams(
        actionGroup = ActionGroup.NonInteractions,
        eventCategory = EventCategoryParam.SplitTests,
        eventAction = EventAction.ErrorShow,
        eventLabel = EventLabel.SplitTestsSuccess,
        eventContent = EventContentParam(actualTimeSpent)
    )

    /**
     * Every read returns the single map built when the object was constructed.
     */
    override val params: Map<String, String>
        get() = eventParams
}
