/*
 * Turns an optional date range into a calendar filter option and wraps it in a single effect.
 */
package feed.intentions

import app.content.OptionGroup
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.time.LocalDate

internal data class ApplyCalendarFilter(
    val from: LocalDate?,
    val to: LocalDate?,
) : FeedIntent {

    fun toEffect(): Flow<FeedViewModel.Effect> {
        // Both ends must be set; if either is null, the filter list is empty.
        val filters = if (from != null && to != null) {
            // LocalDate prints in ISO form, so the value is two ISO dates joined by a semicolon.
            val s = "$from;$to"
            listOf(OptionGroup("Date", s))
        } else emptyList()
        return flowOf(FeedViewModel.Effect.CalendarDateTransformed(filters))
    }
}
