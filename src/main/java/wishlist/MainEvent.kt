/*
 * Navigation events the wishlist screen sends: go back, open event, finish.
 */
package wishlist

import app.content.FeedEvent
import navigation.NavEvent

sealed interface MainEvent : NavEvent {
    object Back : MainEvent
    class OpenTab(val event: FeedEvent, private val isLiked: Boolean) : MainEvent
    object Finish : MainEvent
}
