/*
 * Navigation events for showing the feed, with or without a Route2 order.
 */
package orders

import navigation.NavEvent

interface ShowFeedRoute : NavEvent {
    class ShowFeedOrdered (val order: Route2) : ShowFeedRoute

    data object ShowFeedObject : ShowFeedRoute
}
