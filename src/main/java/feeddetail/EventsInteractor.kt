/*
 * Loads one page of a feed's events through the repository and wraps each event so its liked flag
 * can come from stored download metadata. Each successful page becomes its events paired with
 * whether another page exists. The page's next collection id is passed to the callback, and
 * exceptions in the flow become a failure result instead of ending collection with an error.
 */
package feeddetail

import app.content.Event
import app.content.EventKind
import app.content.FilterOption
import app.content.SortOption
import app.data.api.DownloadController
import app.domain.event.EventId
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class EventsInteractor(
    private val repo: FeedDetailRepository,
    private val eventMetadataRepo: DownloadController,
) {

    operator fun invoke(
        id: Long,
        pageNumber: Int,
        pageSize: Int,
        sortOption: SortOption?,
        filters: List<Pair<String, List<FilterOption>>>,
        dateRange: Pair<LocalDate, LocalDate>?,
        nextCollectionCallback: (Int) -> Unit
    ): Flow<Result<Pair<List<Event>, Boolean>>> {
        return repo.getEvents(
            id = id,
            pageNumber = pageNumber,
            pageSize = pageSize,
            filters = filters,
            sortOption = sortOption,
            dateRange = dateRange,
        ).map { result ->
            result.map { page ->
                nextCollectionCallback(page.nextCollectionId)
                page.properties.map { EventItem(eventMetadataRepo, it) }
                    .let { it to page.hasNextPage }
            }
        }.catch {
            // This catches exceptions from the repository flow and from the mapping above,
            // including the callback and the metadata lookup. It emits them as one failure result,
            // and then the flow completes.
            emit(Result.failure(it))
        }
    }

    /**
     * Every value is copied once when the wrapper is built, so a later change in download state
     * shows only in newly built items.
     */
    class EventItem(
        eventMetadataRepo: DownloadController,
        event: Event
    ) : Event {
        // Stored metadata, when present, overrides the event's own flag.
        override val isLiked: Boolean = eventMetadataRepo.isDownloaded(event.id.value)
            ?: event.isLiked

        override val id: EventId = event.id
        override val title: String? = event.title
        override val cashback: Int? = event.cashback
        override val posterUrl: String? = event.posterUrl
        override val price: Int? = event.price
        override val startDateTime: ZonedDateTime? = event.startDateTime
        override val venueTitle: String? = event.venueTitle
        override val subtitle: String? = event.subtitle
        override val categoryTitle: String? = event.categoryTitle
        override val promotion: String? = event.promotion
        override val promotions: EventKind? = event.promotions
    }
}
