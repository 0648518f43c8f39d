/*
 * Returns a one-item Offline failure flow when there is no connection; otherwise it streams
 * recommendations for the id taken from the player controller's state.
 */
package app.feed2

import app.content.CompositeFilter
import app.data.api.PlayerController
import app.recommendations.RecommendationsRepository
import errors.NetworkException
import platform.NetworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class FeedItemsUseCase(
	private val feedRepo: RecommendationsRepository,
	private val propertiesRepo: PlayerController,
	private val networkService: NetworkService,
) {
	fun getFeed(): Flow<Result<List<CompositeFilter>>> {
		if (!networkService.isConnected()) {
			return flowOf(Result.failure(NetworkException.Offline))
		}
		// The id is read once per call, so a later change to the state needs a new getFeed call.
		val userId = propertiesRepo.getState().id
		return feedRepo.observeRecommendations(userId)
	}
}
