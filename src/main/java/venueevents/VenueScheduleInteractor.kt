/*
 * Builds a venue's schedule grouped by day from the API's search results, returned as a Flow of
 * Results. A missing query or venue code yields one Unknown failure, and being offline yields one
 * Offline failure, neither querying the repository. On success the Boolean of the Pair is passed
 * through unchanged. Failed results and thrown exceptions both become Unknown failures, but only
 * thrown exceptions are logged.
 */
package venueevents

import analytics.DebugLogger
import app.data.api.LibraryApi
import app.domain.event.ScheduleDay
import errors.ErrorType
import errors.NetworkException
import network.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import java.time.ZonedDateTime

class VenueScheduleInteractor(
	private val repo: LibraryApi,
	private val analyticsService: DebugLogger,
	private val networkService: NetworkService,
) {
	
	fun getVenueSchedule(
		query: String?,
		venueCode: String?,
		from: ZonedDateTime?,
		to: ZonedDateTime?,
		page: Int,
		pageSize: Int,
	): Flow<Result<Pair<List<ScheduleDay>, Boolean>>> {
		return if (query != null && venueCode != null) {
			if (networkService.isConnected()) {
				flow {
					repo.searchHistory(
						venueAlias = query,
						venueKindAlias = venueCode,
						startDate = from,
						endDate = to,
						skip = page,
						take = pageSize
					).collect {
						emit(
							if (it.isSuccess) {
								// getOrThrow cannot throw here because isSuccess was checked. For
								// example, events at 3 Mar 18:00, 2 Mar 20:00 and 3 Mar 10:00,
								// plus one with no start time, give 2 Mar [20:00] then 3 Mar
								// [10:00, 18:00], and the untimed event is dropped.
								val (events, hasMoreEvents) = it.getOrThrow()
								// Group events that have a start time by calendar day, days and events in chronological order
								Result.success(
									Pair(
										events
											.filter { event -> event.startDateTime != null }
											.groupBy { event -> event.startDateTime!!.toLocalDate() }
											.map { (date, events) ->
												ScheduleDay(
													day = date,
													schedules = events.sortedBy { event -> event.startDateTime }
												)
											}
											.sortedBy { scheduleDay -> scheduleDay.day },
										hasMoreEvents
									)
								)
							} else {
								// The original failure's cause is discarded here and is not
								// logged, unlike in EventsByVenueInteractor.
								Result.failure(ErrorType.Unknown)
							}
						)
					}
					
				}.catch {
					analyticsService.logError(it)
					emit(
						Result.failure(
							ErrorType.Unknown
						)
					)
				}
			} else {
				flowOf(Result.failure(NetworkException.Offline))
			}
		} else {
			flowOf(Result.failure(ErrorType.Unknown))
		}
	}
}
