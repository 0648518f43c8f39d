/*
 * Carries a filter key and each option with its selected flag as a broadcast event.
 */
package collectionfilter

import app.callback.BroadcastEvent
import app.content.FilterOption

class FilterRequestEvent(
    val filterKey: String,
    val filters: List<Pair<FilterOption, Boolean>>,
) : BroadcastEvent
