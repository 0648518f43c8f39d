/*
 * Rebuilds the feed so that events inside event collections report a like flag taken from a
 * DownloadController, then emits the new list as one SyncedEventsUp effect. Each such event is
 * wrapped in a class that delegates to it and overrides only isLiked. The controller's value is
 * used when it is non-null, and the event's own flag otherwise.
 */
package feed.intentions

import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.collection2.PersonalRecommendation
import app.content.Event
import app.data.api.DownloadController
import feed2.FeedViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data object SyncEventsUp : FeedIntent {

    /**
     * Items that are not EventsCollection pass through as they are, and the returned flow emits
     * exactly once, with the whole rebuilt list.
     */
    fun withEventsMetadata(
        feedItems: List<FeedItem>,
        eventsMetadataRepo: DownloadController
    ): Flow<FeedViewModel.Effect> = feedItems.map { feedItem ->
        (feedItem as? EventsCollection)
            ?.let {
                // Collections are copied with their events replaced: Collection2 events get
                // LiveEventWithMetadata, PersonalRecommendation events get
                // UpcomingEventWithMetadata.
                when (it) {
                    is Collection2 -> it.copy(
                        events = it.events.map { LiveEventWithMetadata(eventsMetadataRepo, it) }
                    )
                    is PersonalRecommendation -> it.copy(
                        events = it.events.map { UpcomingEventWithMetadata(eventsMetadataRepo, it) }
                    )
                }
            } ?: feedItem
    }.let { flowOf(FeedViewModel.Effect.SyncedEventsUp(it)) }

    // The locally stored like flag wins over the one delivered with the event.
    private class LiveEventWithMetadata(
        eventsMetadataRepo: DownloadController,
        event: Event
    ) : Event by event {
        /**
         * Read once at construction, so later changes in the controller show only after another
         * sync; e.g. a null from the controller falls back to event.isLiked.
         */
        override val isLiked: Boolean = eventsMetadataRepo.isDownloaded(event.id.value)
            ?: event.isLiked
    }

    /**
     * Same like-flag rule as LiveEventWithMetadata.
     */
    private class UpcomingEventWithMetadata(
        eventsMetadataRepo: DownloadController,
        event: Event
    ) : Event by event {
        /**
         * Also fixed when the wrapper is created, not read on each access.
         */
        override val isLiked: Boolean = eventsMetadataRepo.isDownloaded(event.id.value)
            ?: event.isLiked
    }
}
