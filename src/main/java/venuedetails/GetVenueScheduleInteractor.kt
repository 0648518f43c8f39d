/*
 * Builds a venue's schedule from the repository's searchHistory stream. Events without a start
 * time are dropped, and the rest are grouped by the local date of their start. Each group is
 * ordered by start time, and the days are ordered ascending. The paging flag passes through
 * unchanged. Missing ids, failed results and thrown errors all become UnexpectedException, while
 * no connection becomes NetworkException.
 */
package venuedetails

import analytics.DebugLogger
import app.domain.event.ScheduleDay
import app.domain.event.ScheduleItem
import app.data.api.LibraryApi
import errors.NetworkException
import errors.UnexpectedException
import network.NetworkService
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetVenueScheduleInteractor(
    private val repo: LibraryApi,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService,
) {

  /**
   * Loads the schedule of a venue, grouped by day and sorted by start time.
   *
   * @return [Result] of a [Pair] with the schedule days and a flag. Fails with
   *   [UnexpectedException] when an id is missing or on any error, and with [NetworkException]
   *   when there is no connection.
   */
    fun loadSchedule(
    venueId: String?,
    scheduleId: String?,
    loadingDate: ZonedDateTime?,
    previousTimezone: ZonedDateTime?,
    page: Int,
    pageSize: Int,
  ): Flow<Result<Pair<List<ScheduleDay>, Boolean>>> =
      if (venueId == null || scheduleId == null) {
        // Null ids fail at once, before connectivity is checked.
        flowOf(Result.failure(UnexpectedException))
      } else {
      if (networkService.isConnected()) {
        repo.searchHistory(venueId, scheduleId, loadingDate, previousTimezone, page, pageSize)
            .map {
              if (it.isSuccess) {
              // Unwrapping is safe because isSuccess was just checked; morePages is forwarded
              // beside the grouped days.
              val (events, morePages) = it.getOrNull()!!
                Result.success(events.filter { it.startDateTime != null }
                    .groupBy {
                      // The date is taken in each start time's own zone, and the filter above
                      // guarantees the start time is non-null.
                      it.startDateTime!!.toLocalDate()
                    }
                    .map {
                      // groupBy keeps keys in first-seen order, so the days are sorted explicitly
                      // after this map.
                      ScheduleDay(
                      day = it.key,
                          schedules = it.value.sortedWith(ScheduleTimeComparator())
                      )
                    }
                    .sortedWith(ScheduleDayComparator()) to morePages)
                  }
                  else Result.failure(
                      UnexpectedException
                  )
                }
            .catch {
              analyticsService.logError(it)
              emit(Result.failure(UnexpectedException))
            }
      } else {
        flowOf(Result.failure(NetworkException))
      }
      }

  class ScheduleDayComparator : Comparator<ScheduleDay> {
    override fun compare(
        o1: ScheduleDay?,
        o2: ScheduleDay?,
    ): Int {
      // compareValues puts a null day before any non-null day.
      return compareValues(o1?.day, o2?.day)
    }
  }

  class ScheduleTimeComparator : Comparator<ScheduleItem> {
    override fun compare(
        o1: ScheduleItem?,
        o2: ScheduleItem?,
    ): Int {
      // Within a day, items starting at 10:00 and 09:00 come out as 09:00 then 10:00.
      return compareValues(o1?.startDateTime, o2?.startDateTime)
    }
  }
}
