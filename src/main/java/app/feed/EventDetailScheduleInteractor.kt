/*
 * Turns the repository's track results into a schedule grouped by day. On success it keeps only
 * items with a start time, groups them by that time's local date, sorts each day's items by start
 * time and the days by date, and pairs the list with the Boolean that came with the data. Failed
 * results pass through as failures, and an exception thrown upstream is emitted as one failure,
 * after which the flow ends.
 */
package app.feed

import app.content.EventStatus
import app.data.api.TrackSearch
import app.domain.event.ScheduleDay
import app.domain.event.ScheduleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class EventDetailScheduleInteractor(
    private val repo: TrackSearch
) {
    fun observeSchedule(id: Long, resultCount: Int, page: Int, eventStatus: EventStatus, linkToPay: String): Flow<Result<Pair<List<ScheduleDay>, Boolean>>> {
        return repo
            .loadTracks(id, resultCount, page, eventStatus, linkToPay)
            .map {
                it.fold(
                onSuccess = { data ->
                    Result.success(data.first
                        .filter {
                            // This filter is what makes the later !! on startDateTime hold.
                            it.startDateTime != null
                        }
                        .groupBy { it.startDateTime!!.toLocalDate() }
                        .map {
                            // Example: items at 10:00 and 09:00 on one date become a single
                            // ScheduleDay that lists 09:00 first.
                            ScheduleDay(it.key, it.value.sortedWith(EventTimeComparator()))
                        }
                        .sortedWith(GroupDateComparator()) to data.second
                    )
                },
                onFailure = {
                    Result.failure(it)
                }
            )}
            .catch { it ->
                emit(Result.failure(it))
            }
    }

    private class GroupDateComparator : Comparator<ScheduleDay> {
        override fun compare(o1: ScheduleDay, o2: ScheduleDay): Int {
            return compareValues(o1.day, o2.day)
        }
    }

    private class EventTimeComparator : Comparator<ScheduleItem> {
        override fun compare(o1: ScheduleItem, o2: ScheduleItem): Int {
            return compareValues(o1.startDateTime, o2.startDateTime)
        }
    }
}
