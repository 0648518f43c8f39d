/*
 * Runs a catalog search and wraps each returned event in EventItem. EventItem copies the event's
 * fields but takes isLiked from DownloadController.isDownloaded when that call returns non-null.
 * The Boolean next to the list, named isSearchMock here, passes through unchanged. An exception
 * thrown by the upstream flow is caught and emitted as one last Result.failure, after which the
 * flow ends.
 */
package feedsearch

import app.content.Event
import app.content.Filter2
import app.content.SortOption
import app.data.api.CatalogSearch
import app.data.api.DownloadController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class GetEventsInteractor(
    private val repo: CatalogSearch,
    private val eventMetadataRepo: DownloadController
) {
    operator fun invoke(
        query: String,
        filters: List<Filter2>,
        offset: Int,
        limit: Int,
        sortOption: SortOption?
    ): Flow<Result<Pair<List<Event>, Boolean>>> {
        return repo.searchCatalog(query, filters, offset, limit, sortOption).map {
            // Result.map changes successes only, so a failed Result from the search reaches the
            // caller unchanged.
            it.map { (events, isSearchMock) ->
                Pair(events.map<Event, Event> { event -> EventItem(this@GetEventsInteractor, event) }, isSearchMock)
            }
        }.catch { e ->
            emit(Result.failure(e))
        }
    }

    /**
     * Keeps the interactor only to reach its eventMetadataRepo.
     */
    private class EventItem(
        private val itemRepo: GetEventsInteractor,
        private val event: Event
    ) : Event {
        /**
         * Read once at construction; a null from isDownloaded keeps the event's own isLiked.
         */
        override val isLiked =
            itemRepo.eventMetadataRepo.isDownloaded(event.id.value) ?: event.isLiked
        override val id =
            event.id
        override val title = event.title
        override val cashback = event.cashback
        override val categoryTitle = event.categoryTitle
        override val price = event.price
        override val startDateTime = event.startDateTime
        override val promotion = event.promotion
        override val subtitle = event.subtitle
        override val posterUrl = event.posterUrl
        override val venueTitle = event.venueTitle
        override val promotions = event.promotions
    }
}
