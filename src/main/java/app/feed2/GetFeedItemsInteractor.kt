/*
 * Produces paged feed items for the current user as a cold flow of results, each holding the items
 * and a has-next-page flag. Each collection first resets the recommendation cache for unauthorized
 * users, then refreshes it when needed, and then maps each repository page. Mapping may prepend
 * cached recommendations and wraps every event so that its liked flag follows download state where
 * it is known.
 */
package app.feed2

import analytics.DebugLogger
import app.collection2.Collection2
import app.collection2.FeedItem
import app.collection2.PersonalRecommendation
import app.content.Event
import app.data.api.DownloadController
import app.data.api.PlayerController
import app.recommendations.RecommendationsRepository
import app.recommendations.RecommendationsRepository.CollectionsPage
import errors.NetworkException
import platform.NetworkService
import auth.AuthService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class GetFeedItemsInteractor(
	private val repo: RecommendationsRepository,
	private val eventMetadataRepo: DownloadController,
	private val propertiesRepo: PlayerController,
	private val recommendationsEnabled: Boolean,
	private val authService: AuthService,
	private val analyticsService: DebugLogger,
	private val networkService: NetworkService,
) {
	/**
	 * Connectivity is checked when this is called, not when the flow is collected; everything
	 * inside the flow builder runs again on each collection.
	 */
	fun getFeedItems(offset: Int, limit: Int): Flow<Result<Pair<List<FeedItem>, Boolean>>> {
		if (!networkService.isConnected()) {
			return flowOf(Result.failure(NetworkException.Offline))
		}
		return flow {
			val userId = propertiesRepo.getState().id
			clearPendingState()
			fetchAndStoreRecommendationsIfNeeded(userId)
			emitAll(
				repo.fetchCollectionsPage(userId, offset, limit).map { result ->
					result.fold(
						onSuccess = { mapFeedItems(it) },
						onFailure = {
							analyticsService.logError(it)
							Result.failure(it)
						},
					)
				},
			)
		}
	}

	private fun clearPendingState() {
		if (!authService.isAuthorized()) {
			repo.setRefreshing(false)
			// Storing NO_USER_ID makes the cache-owner check in
			// fetchAndStoreRecommendationsIfNeeded fail for any other id, so a later authorized
			// call fetches again.
			repo.saveCachedState(Pair(emptyList(), NO_USER_ID))
		}
	}

	private suspend fun fetchAndStoreRecommendationsIfNeeded(userId: Long) {
		// A cache stored for this id, even an empty one, stops any refetch for that user.
		if (!authService.isAuthorized() || !recommendationsEnabled || repo.getCachedState().second == userId) return
		// A thrown error leaves the cache unchanged without logging, so the next collection tries
		// again.
		runCatching { repo.fetchPersonalPage(userId)?.items }.onSuccess { page ->
			// Recommendations are cached only when the last block holds enough events
			repo.saveCachedState(
				page?.takeIf { (it.lastOrNull()?.events?.size ?: 0) >= MIN_RECOMMENDED_EVENTS_THRESHOLD }?.let {
					Pair(it, userId)
				}
					?: Pair(
						emptyList(),
						userId,
					),
			)
		}
	}

	private fun mapFeedItems(page: CollectionsPage): Result<Pair<List<FeedItem>, Boolean>> {
		val items = withLocalItems(page.items).map { item ->
			when (item) {
				is PersonalRecommendation -> item.copy(events = item.events.map { it.wrapEvent(it.isEventMarked()) })
				is Collection2 -> item.copy(events = item.events.map { it.wrapEvent(it.isEventMarked()) })
			}
		}
		return Result.success(Pair(items, page.hasNextPage))
	}

	// Prepends the cached items and sets the repository flag when the flag is not yet set
	private fun withLocalItems(items: List<FeedItem>): List<FeedItem> {
		if (repo.isAvailable()) return items
		repo.setRefreshing(true)
		// The cache is read after the same collection's fetch step, so it holds what that step
		// stored, or the empty list left by clearPendingState.
		return repo.getCachedState().first + items
	}

	/**
	 * A non-null download status wins: isDownloaded returning false gives false even for a liked
	 * event, and only null falls back to isLiked.
	 */
	private fun Event.isEventMarked() = eventMetadataRepo.isDownloaded(id.value) ?: isLiked

	private fun Event.wrapEvent(marked: Boolean): Event = EventSnapshot(marked, this)

	/**
	 * Copies every property of the source event at construction, so later reads never go back to
	 * the source; only isLiked is replaced, by markedValue.
	 */
	private class EventSnapshot(
		private val markedValue: Boolean,
		event: Event,
	) : Event {
		private val idValue = event.id
		private val titleValue = event.title
		private val subtitleValue = event.subtitle
		private val venueNameValue = event.venueTitle
		private val startTimeValue = event.startDateTime
		private val cashbackValue = event.cashback
		private val posterUrlValue = event.posterUrl
		private val priceValue = event.price
		private val categoryTitleValue = event.categoryTitle
		private val promotionValue = event.promotion
		private val kindValue = event.promotions

		override val id: app.domain.event.EventId = idValue

		override val isLiked: Boolean = markedValue

		override val title: String? = titleValue
		override val subtitle: String? = subtitleValue
		override val venueTitle: String? = venueNameValue

		override val startDateTime: java.time.ZonedDateTime? = startTimeValue

		override val cashback: Int? = cashbackValue

		override val posterUrl: String? = posterUrlValue

		override val price: Int? = priceValue

		override val categoryTitle: String? = categoryTitleValue

		override val promotion: String? = promotionValue

		override val promotions: app.content.EventKind? = kindValue
	}

	private companion object {
		const val NO_USER_ID = -1L
		const val MIN_RECOMMENDED_EVENTS_THRESHOLD = 5
	}
}
