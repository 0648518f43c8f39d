package venuedetails

import analytics.DebugLogger
import app.content.Event
import app.data.api.LibraryApi
import errors.NetworkException
import errors.UnexpectedException
import network.NetworkService
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetEventsByVenueInteractor(
    private val repo: LibraryApi,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService,
) {

  /**
   * Loads the events of a venue.
   *
   * @return [Result] of a [Pair] with the list of events and a flag. Fails with [NetworkException]
   *   when there is no connection and with [UnexpectedException] on any other error.
   */
  fun loadEvents(
      venueId: Int,
      loadingDate: ZonedDateTime?,
      previousTimezone: ZonedDateTime?,
      page: Int,
      pageSize: Int,
  ): Flow<Result<Pair<List<Event>, Boolean>>> =
      if (networkService.isConnected()) {
        // Connectivity is checked once, when loadEvents is called, not when the returned flow is
        // collected.
        repo.searchAll(venueId, loadingDate, previousTimezone, page, pageSize)
            .map {
              // Failed results become UnexpectedException, so callers see only the two documented
              // error types.
              if (it.isSuccess) it
              else Result.failure(UnexpectedException)
            }
            .catch {
              // Upstream exceptions are logged, then end the flow with one failure.
              analyticsService.logError(it)
              emit(Result.failure(UnexpectedException))
            }
      } else {
        flowOf(Result.failure(NetworkException))
      }
}
