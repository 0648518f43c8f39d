/*
 * Fetches one page of a person's schedule and regroups it into days. Connectivity is checked once,
 * when fetchSchedule is called: when offline, a one-element flow carries NetworkException. When
 * online, each repository result keeps only items that have a start time, groups them by local
 * date, sorts each day's items by time and sorts the days by date, passing through the has-more
 * flag. Both a failed Result and a thrown exception become UnknownError, and a thrown exception is
 * also logged first.
 */
package persondetails

import analytics.DebugLogger
import app.data.api.SeriesSource
import errors.NetworkException
import errors.UnknownError
import app.domain.event.ScheduleDay
import app.domain.event.ScheduleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import network.NetworkService
import java.time.ZonedDateTime

class GetPersonScheduleInteractor(
    private val repo: SeriesSource,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService
) {

    fun fetchSchedule(
        personId: Int,
        startTime: ZonedDateTime?,
        endTime: ZonedDateTime?,
        page: Int,
        pageSize: Int
    ): Flow<Result<Pair<List<ScheduleDay>, Boolean>>> =
        if (networkService.isConnected()) {
            // Only the paging arguments reach the repository, and the Boolean from each upstream
            // pair is returned unchanged as the has-more flag.
            repo.getEpisodes(personId, startTime, endTime, page, pageSize)
                .map { result ->
                    // transform the list of [ScheduleItem] to list of [ScheduleDay] grouped by date and sorted by time
                    result.fold(
                        onSuccess = {
                            val hasMorePage = it.second
                            Result.success(
                                it.first
                                    .filter { it.startDateTime != null }
                                    .groupBy { it.startDateTime!!.toLocalDate() /* safe */ }
                                    .map {
                                        // groupBy keeps the order in which dates are first seen,
                                        // so days need DayComparator; for example, items at 10:00
                                        // and 09:00 on one date become a single day ordered 09:00,
                                        // 10:00.
                                        ScheduleDay(it.key, it.value.sortedWith(TimeComparator()))
                                    }.sortedWith(DayComparator()) to hasMorePage
                            )
                        },
                        onFailure = { Result.failure(UnknownError) }
                    )
                }
                .catch { ex ->
                    analyticsService.logError(ex)
                    // catch handles only exceptions from upstream or from the map above; after
                    // this emission the flow completes.
                    emit(Result.failure(UnknownError))
                }
        } else {
            flow {
                emit(Result.failure(NetworkException))
            }
        }

    /**
     * compareValues would order null first, but the filter has already removed items with no start
     * time.
     */
    private class TimeComparator : Comparator<ScheduleItem> {
        override fun compare(o1: ScheduleItem, o2: ScheduleItem): Int =
            compareValues(o1.startDateTime, o2.startDateTime)
    }

    /**
     * Orders days in ascending order of their day value.
     */
    private class DayComparator : Comparator<ScheduleDay> {
        override fun compare(o1: ScheduleDay, o2: ScheduleDay): Int =
            compareValues(o1.day, o2.day)
    }
}
