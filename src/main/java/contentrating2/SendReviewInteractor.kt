/*
 * Sends a review and reports the outcome as a Flow of Result<Int>. It needs a token from
 * authService and the content's position parsed as an Int, and both must be non-null. A failure
 * there is logged and emitted as one failure, without calling the repository.
 */
package contentrating2

import analytics.DebugLogger
import auth.AuthService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SendReviewInteractor(
    private val repo: ContentRatingRepositoryApi,
    private val authService: AuthService,
    private val analyticsService: DebugLogger,
) {

    /** The call under the form feature's name for it. */
    operator fun invoke(reviewRequest: ReviewContentBase) = sendReviewRequest(reviewRequest)

    fun sendReviewRequest(reviewRequest: ReviewContentBase): Flow<Result<Int>> {

        return runCatching {
            // A null token fails here, so the send is skipped and the failure is logged.
            requireNotNull(authService.token())
        }.mapCatching { token ->
            token to requireNotNull(reviewRequest.reviewContent.position?.toIntOrNull())
        }.map { (token, position) ->
            repo.send(
                id = position,
                token = token,
                reviewContent = reviewRequest,
            )
        }.fold(
            onSuccess = {
                // Each emitted response is reported as a success carrying the request's position.
                it.map { Result.success(reviewRequest.position) }
            },
            onFailure = {
                analyticsService.logError(it)
                flowOf(Result.failure(it))
            },
        )
    }
}
