/*
 * Defines the navigation requests the feed detail screen can emit; each case carries only the data
 * its target screen needs, and CollectionEventRouter turns them into router calls.
 */
package feeddetail

import app.content.Event
import app.content.FilterOption
import app.content.SortOption
import feed2.FeedItemDto
import navigation.NavEvent

sealed interface CollectionEvent : NavEvent {
    object Dismiss : CollectionEvent
    class Forward(val event: Event) : CollectionEvent
    class OpenTnps(val tnpsUrl: String) : CollectionEvent
    class ShowAnnouncements(val announcementCollection: FeedItemDto) : CollectionEvent
    /**
     * multiSelectedFilters pairs each FilterOption with a Boolean flag, copied from the feature's
     * CollectionFilterShowed effect.
     */
    class OpenFilterSheet(
        val title: String,
        val filterKey: String,
        val multiSelectedFilters: List<Pair<FilterOption, Boolean>>,
        val collectionId: String
    ) : CollectionEvent

    /**
     * selectedSort may be null.
     */
    class ShowSortOptions(val sortingList: List<SortOption>, val selectedSort: SortOption?) : CollectionEvent
}
