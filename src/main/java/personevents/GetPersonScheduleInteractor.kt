/*
 * Fetches one page of a person's schedule items and regroups them into days ordered by date, each
 * day's items ordered by start time, paired with the source's flag for whether more items exist.
 * Connectivity is checked once, when getSchedule is called. Offline, it returns a one-value flow
 * holding NetworkException. Online, it maps each emitted result and turns any failure into
 * RequestException.
 */
package personevents

import analytics.DebugLogger
import app.data.api.SeriesSource
import errors.NetworkException
import errors.UnknownError as RequestException
import app.domain.event.ScheduleDay
import app.domain.event.ScheduleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import network.NetworkService
import java.time.ZonedDateTime

class GetPersonScheduleInteractor(
    private val repo: SeriesSource,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService
) {

    fun getSchedule(personId: Int, from: ZonedDateTime?, to: ZonedDateTime?, offsetFrom: Int, pageSize: Int): Flow<Result<Pair<List<ScheduleDay>, Boolean>>> {
        return if (networkService.isConnected()) {
            repo.getEpisodes(
                participantId = personId,
                skip = offsetFrom,
                take = pageSize,
                from = from,
                to = to
            ).map { value ->
                if (value.isSuccess) {
                    // getOrThrow cannot throw after the isSuccess check. Example: items at 10:00
                    // and 09:00 on one day plus one on the day before give two days, the earlier
                    // day first, with 09:00 listed before 10:00.
                    val (schedules, hasMore) = value.getOrThrow()
                    // Items without a start time are dropped, the rest are grouped by day
                    Result.success(
                        schedules.filter { it.startDateTime != null }
                            .groupBy { it.startDateTime!!.toLocalDate() }
                            .map { (day, events) -> ScheduleDay(day = day, schedules = events.sortedWith(EventTimeComparator())) }
                            .sortedWith(ScheduleDateComparator()) to hasMore
                    )
                } else {
                    // The source's own failure is dropped, so callers only ever see
                    // RequestException here.
                    Result.failure<Pair<List<ScheduleDay>, Boolean>>(RequestException)
                }
            }.catch {
                // Exceptions thrown by the source flow or by the grouping above are logged and
                // replaced by one failed result, after which the flow ends instead of rethrowing.
                analyticsService.logError(it)
                emit(Result.failure(RequestException))
            }
        } else {
            flowOf(Result.failure(NetworkException))
        }
    }

    class ScheduleDateComparator : Comparator<ScheduleDay> {
        override fun compare(lhs: ScheduleDay, rhs: ScheduleDay): Int {
            return compareValues(lhs.day, rhs.day)
        }
    }

    class EventTimeComparator : Comparator<ScheduleItem> {
        override fun compare(lhs: ScheduleItem, rhs: ScheduleItem): Int {
            // compareValues sorts a null before any start time, but items that reach here all have
            // one.
            return compareValues(lhs.startDateTime, rhs.startDateTime)
        }
    }
}

/** [GetPersonScheduleInteractor.getSchedule] as the person events' store calls it. */
operator fun GetPersonScheduleInteractor.invoke(personId: Int, from: ZonedDateTime?, to: ZonedDateTime?, offset: Int, limit: Int) =
    getSchedule(personId, from, to, offset, limit)
