/*
 * Pages through an event's schedule, addressing the event by its external id.
 */
package app.data.api

import app.content.EventStatus
import app.domain.event.ScheduleItem
import kotlinx.coroutines.flow.Flow

/** The schedule (sessions) of an event. */
interface TrackSearch {
    /**
     * The sale status and the pay link go with every page request.
     */
    fun loadTracks(
        externalId: Long,
        skip: Int,
        take: Int,
        eventStatus: EventStatus,
        linkToPay: String,
    ): Flow<Result<Pair<List<ScheduleItem>, Boolean>>>
}
