/*
 * Loads a person as a flow of Result values and turns every outcome into a success, a
 * LoadingException or a NetworkException, so callers only have those two error types to handle.
 */
package persondetails

import analytics.DebugLogger
import app.content.PersonInfo
import app.data.api.SeriesSource
import app.network.NetworkService
import errors.LoadingException
import errors.NetworkException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetPersonInteractor(
    private val repo: SeriesSource,
    private val analyticsService: DebugLogger,
    private val networkService: NetworkService,
) {

    operator fun invoke(id: Int): Flow<Result<PersonInfo>> {
        // Connectivity is checked once, when invoke is called rather than when the flow is
        // collected. When offline, the result is a single NetworkException failure and the
        // repository is never touched.
        return if (networkService.isConnected()) {
            repo.getSeries(id)
                .map {
                    it.fold(
                        onSuccess = { Result.success(it) },
                        onFailure = { Result.failure(LoadingException) }
                    )
                }
                .catch {
                    // catch handles exceptions thrown by getSeries or by the map above. It logs
                    // the original exception, emits one LoadingException failure, and then the
                    // flow ends.
                    analyticsService.logError(it)
                    emit(Result.failure(LoadingException))
                }
        } else {
            flowOf(Result.failure(NetworkException))
        }
    }

    /** [invoke] under the name the person's store calls. */
    fun getPerson(id: Int) = invoke(id)
}
