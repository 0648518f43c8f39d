/*
 * Defines the closed set of user and lifecycle actions that the feed screen can emit, as one
 * sealed interface. Actions with no payload are data objects, so every instance compares equal and
 * prints its own name. Actions that need context are data classes, and their equality covers all
 * their fields. Because the interface is sealed, a `when` over FeedAction can be exhaustive
 * without an else branch, and adding a case makes every such `when` handle it.
 */
package feed2

import app.collection2.CollectionKey
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.content.CompositeFilter
import app.content.Event
import app.content.NearVenue
import app.content.PromoBanner
import app.content.Region2
import java.time.LocalDate

sealed interface FeedAction {
    data class Resumed(
        val isHidden: Boolean
    ) : FeedAction

    data class HiddenChanged(
        val isHidden: Boolean
    ) : FeedAction

    data object Paused : FeedAction

    /**
     * The index is part of equality, so the same banner reported at two positions gives two
     * distinct actions.
     */
    data class PromoBannerShowed(
        val promoBanner: PromoBanner,
        val index: Int
    ) : FeedAction

    data class PromoBannerClicked(
        val promoBanner: PromoBanner,
        val index: Int
    ) : FeedAction

    data object AuthorizeClicked : FeedAction

    data object CancelAuthorizeClicked : FeedAction

    data object EnableGeolocationClicked : FeedAction

    data object CancelEnablingLocationClicked : FeedAction

    data class AddNearVenueClicked(
        val nearVenue: NearVenue
    ) : FeedAction

    data class RetryAddingViewClicked(
        val nearVenue: NearVenue
    ) : FeedAction

    data class CancelAddingNearVenueClicked(
        val nearVenue: NearVenue
    ) : FeedAction

    data object SearchClicked : FeedAction

    data object CityClicked : FeedAction

    data class ChangeLocationYesClicked(
        val region: Region2
    ) : FeedAction

    data object ChangeLocationNoClicked : FeedAction

    data class MonthClicked(
        val month: String
    ) : FeedAction

    /**
     * modalName is nullable here and in AllEventsClicked, EventClicked and EventLiked, so null is
     * a valid value of each of these actions.
     */
    data class ForwardClicked(
        val eventsCollection: EventsCollection,
        val modalName: String?,
    ) : FeedAction

    data object CalendarShowed : FeedAction

    data class CollectionShowed(
        val eventsCollection: EventsCollection
    ) : FeedAction

    /**
     * Both bounds are nullable, so an item click may leave either end open, unlike
     * ApplyCalendarFilterClicked below, which requires both dates.
     */
    data class CalendarItemClicked(
        val from: LocalDate?,
        val to: LocalDate?
    ) : FeedAction

    data object VenueRecommendationShowed : FeedAction

    data object VenueRecommendationHided : FeedAction

    data object FilterClicked : FeedAction

    data object CashbackClicked : FeedAction

    data object AppStoreRateClicked : FeedAction

    data class AllEventsClicked(
        val eventsCollection: EventsCollection,
        val modalName: String?,
    ) : FeedAction

    /**
     * Identifies its source by CollectionKey only, while EventLiked carries the whole FeedItem.
     */
    data class EventClicked(
        val event: Event,
        val feedItemKey: CollectionKey,
        val modalName: String?,
    ) : FeedAction

    data class EventLiked(
        val event: Event,
        val feedItem: FeedItem,
        val modalName: String?,
    ) : FeedAction

    data object LoadMore : FeedAction

    data object CalendarClicked : FeedAction

    data class ApplyCalendarFilterClicked(
        val from: LocalDate,
        val to: LocalDate
    ) : FeedAction

    data object RetryClicked : FeedAction

    data object EvaluateAppClicked : FeedAction

    data object ReviewLaterClicked : FeedAction

    data object CloseEvaluateAppClicked : FeedAction

    data class DoNotReviewClicked(
        val liveId: String?
    ) : FeedAction

    data class NewReviewClosed(
        val liveId: String?
    ) : FeedAction

    /**
     * The impression is a plain Int, and no range is checked here.
     */
    data class NewReviewSuccessClosed(
        val impression: Int
    ) : FeedAction

    data object CanceledReviewCloseConfirmation : FeedAction
    data object CalendarFirstScrolled : FeedAction
    data class CompositeFilterClicked(val compositeFilter: CompositeFilter) : FeedAction
}
