/*
 * Defines the closed set of navigation requests the feed can emit as NavEvent values, each
 * carrying the data its destination needs. Because the interface is sealed, a when over these
 * actions can be exhaustive without an else branch.
 */
package feed2

import app.content.CompositeFilter
import app.content.Dlc
import app.content.Filter3
import app.content.ReviewContent
import app.content.CustomerEvent
import app.content.Venue
import app.deeplink.AppLink
import navigation.NavEvent

sealed interface NavigationAction : NavEvent {
    data class OpenCollection(val eventsCollection: FeedItemDto) : NavigationAction


    /**
     * Refers to a collection either by its id or by its alias; exactly one of them is set
     */
    class OpenCollectionRef private constructor(
        val id: Long?,
        val alias: String?,
    ) : NavigationAction {
        /**
         * The primary constructor is private, so callers must use one of these two overloads, and
         * a null id therefore implies a non-null alias. This is not a data class, so two
         * references compare by identity.
         */
        constructor(id: Long) : this(id, null)

        constructor(alias: String) : this(null, alias)
    }

    /**
     * Data objects carry no payload, so one shared instance serves every emission.
     */
    data object OpenCitySelector : NavigationAction

    data class OpenSearchWithFilters(val filters: List<Filter3>) : NavigationAction

    data object OpenFilter : NavigationAction
    data object OpenSearch : NavigationAction
    data class OpenSearchWithCompositeFilter(
        val compositeFilter: CompositeFilter,
        val filters: List<Filter3>,
    ) : NavigationAction

    data class ShowTnpsPoll(val url: String) : NavigationAction
    data class ShowEventPurchase(val url: String) : NavigationAction
    data class ShowContentRating(val reviewContent: ReviewContent) : NavigationAction
    data class ShowCustomerEvent(val customerEvent: CustomerEvent) : NavigationAction
    data class ShowUrl(val weblink: AppLink) : NavigationAction
    data class ShowDlc(val dlc: Dlc) : NavigationAction
    data object ShowAppStoreRating : NavigationAction
    data class ShowVenue(val venue: Venue) : NavigationAction
}
