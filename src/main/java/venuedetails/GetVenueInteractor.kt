/*
 * Turns the repository's getPlaylists stream for one id into a NearVenue result stream. Any
 * failure becomes UnexpectedException, and NetworkException is returned at once when there is no
 * connection.
 */
package venuedetails

import analytics.DebugLogger
import app.content.NearVenue
import app.data.api.LibraryApi
import errors.NetworkException
import errors.UnexpectedException
import network.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetVenueInteractor(private val repo: LibraryApi,
                         private val analyticsService: DebugLogger,
                         private val networkService: NetworkService) {
    /**
     * Get venue
     */
    fun loadVenue(curatedListId: Int): Flow<Result<NearVenue>> =
            if (networkService.isConnected()) {
                // Connectivity is checked when loadVenue is called, not when the returned flow is
                // collected.
                repo.getPlaylists(curatedListId)
                        .map {
                            // A failed Result is replaced here, so its original cause is neither
                            // kept nor logged.
                            if (it.isSuccess) it
                            else Result.failure(UnexpectedException)
                        }
                        .catch {
                            // Only exceptions thrown upstream reach this point; one failure is
                            // emitted and the flow then completes.
                            analyticsService.logError(it)
                            emit(Result.failure(UnexpectedException))
                        }
            } else {
                flowOf(Result.failure(NetworkException))
            }

}
