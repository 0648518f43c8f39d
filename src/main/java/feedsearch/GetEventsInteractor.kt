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
    /**
     * Errors from the search flow or from wrapping events, including isDownloaded, are emitted as
     * Result.failure rather than ending the flow.
     */
    operator fun invoke(
        query: String,
        filters: List<Filter2>,
        offset: Int,
        limit: Int,
        sortOption: SortOption?
    ): Flow<Result<Pair<List<Event>, Boolean>>> {
        // Only successful Results are rewritten; failures and the isSearchMock flag pass through
        // unchanged.
        return repo.searchCatalog(query, filters, offset, limit, sortOption).map {
            it.map { (events, isSearchMock) ->
                Pair(events.map<Event, Event> { event -> EventItem(this@GetEventsInteractor, event) }, isSearchMock)
            }
        }.catch { e ->
            emit(Result.failure(e))
        }
    }

    private class EventItem(
        private val itemRepo: GetEventsInteractor,
        private val event: Event
    ) : Event {
        /**
         * Read once at construction; a null from isDownloaded keeps the event's own isLive.
         */
        override val isLive =
            itemRepo.eventMetadataRepo.isDownloaded(event.timestamp) ?: event.isLive
        override val timestamp =
            event.timestamp
        override val title = event.title
        override val count = event.count
        override val category = event.category
        override val rank = event.rank
        override val startsAt = event.startsAt
        override val label = event.label
        override val subtitle = event.subtitle
        override val imageUrl = event.imageUrl
        override val url = event.url
        override val kind = event.kind
    }
}
