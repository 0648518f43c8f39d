/*
 * Fetches one page of a venue's events from the API as a Flow of Results, checking connectivity
 * once, when this method is called. When offline, a single Offline failure is emitted and the
 * repository is never queried. Repository results pass through unchanged, with failures logged
 * first.
 */
package venueevents

import analytics.DebugLogger
import app.content.Event
import app.data.api.LibraryApi
import errors.ErrorType
import errors.NetworkException
import network.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import java.time.ZonedDateTime

class EventsByVenueInteractor(
	private val repo: LibraryApi,
	private val analyticsService: DebugLogger,
	private val networkService: NetworkService,
) {
	
	fun getEventsByVenue(
		venueId: Int,
		from: ZonedDateTime?,
		to: ZonedDateTime?,
		page: Int,
		pageSize: Int,
	): Flow<Result<Pair<List<Event>, Boolean>>> {
		return if (networkService.isConnected()) {
			flow {
				repo.searchAll(
					venueId = venueId,
					startDate = from,
					endDate = to,
					skip = page,
					take = pageSize,
				).collect {
					emit(
						if (it.isSuccess) {
							it
						} else {
							// Repository failures are logged and passed on with their original cause.
							it.exceptionOrNull()?.let { error -> analyticsService.logError(error) }
							it
						}
					)
				}
				
			}.catch {
				analyticsService.logError(it)
				emit(
					Result.failure(ErrorType.Unknown)
				)
			}
		} else {
			flowOf(Result.failure(NetworkException.Offline))
		}
	}
}
