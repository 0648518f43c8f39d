/*
 * Turns CollectionEvent values into screen changes, choosing per case between two routers. The
 * root router opens the poll dialog and the filter and sort screens. The tab router handles
 * dismissal, event details and nested feed detail screens.
 */
package feeddetail

import collectionfilter.CollectionFilterScreen
import app.content.eventId
import eventdetail.EventDetailKey
import sorting.SortingScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import poll.PollScreen

class CollectionEventRouter(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter
) : Navigator() {
    /**
     * Any CollectionEvent returns true after routing; every other NavEvent returns false and is
     * left untouched.
     */
    override fun handleEvent(event: NavEvent): Boolean = when(event) {
        is CollectionEvent -> {
            // Dismiss pops the tab stack all the way to its root rather than one step. Forward
            // opens event details by event id with a null second argument. ShowAnnouncements adds
            // a FeedDetailScreen for the given collection on the tab router.
            when (event) {
                is CollectionEvent.Dismiss -> tabRouter.popToRoot()
                is CollectionEvent.Forward -> tabRouter.openScreen(
                    EventDetailKey(event.event.eventId, null)
                )
                is CollectionEvent.OpenTnps -> rootRouter.openDialogScreen(PollScreen(event.tnpsUrl))
                is CollectionEvent.OpenFilterSheet -> rootRouter.openScreen(
                    CollectionFilterScreen(
                        false,
                        title = event.title,
                        filterKey = event.filterKey,
                        multiSelectedFilters = event.multiSelectedFilters,
                        collectionId = event.collectionId
                    )
                )

                is CollectionEvent.ShowSortOptions -> rootRouter.openScreen(
                    SortingScreen(event.sortingList, event.selectedSort)
                )
                is CollectionEvent.ShowAnnouncements -> tabRouter.addScreen(
                    FeedDetailScreen(event.announcementCollection)
                )
            }
            true
        }
        else -> false
    }
}
