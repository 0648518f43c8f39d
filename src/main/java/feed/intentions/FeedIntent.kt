package feed.intentions

import app.collection2.EventsCollection
import app.content.CompositeFilter
import app.content.Event

/**
 * Feed Intents using the standard MVI protocol.
 */
internal sealed interface FeedIntent {

    // Show Search Composite Filter
    data class ShowCompositeFilterSearch(val compositeFilter: CompositeFilter) :
        FeedIntent

    // Show Detail for Collection
    data class ShowDetail(val eventsCollection: EventsCollection) : FeedIntent

    // Show Filter Page
    data object ShowFilter : FeedIntent

    data object ShowCalendar : FeedIntent

    // Show Main Search Page
    data object ShowSearch : FeedIntent

    // Show City selector
    data object ShowCitySelector : FeedIntent

    // Show Authentication Prompt
    data object ShowAuth : FeedIntent

    data class ShowUrl(val url: String) : FeedIntent

    /**
     * Review close confirmation; liveId may be null, as in DoNotReview.
     */
    data class ShowReviewCloseConfirmation(val liveId: String?) : FeedIntent

    // Feed Review Action
    data class ShowReviewSentSuccess(val impression: Int) : FeedIntent

    data object CancelAuth : FeedIntent

    /**
     * Feed Review Action that failed, counterpart of ShowReviewSentSuccess.
     */
    data object ShowReviewSentError : FeedIntent

    data object HideTnpsBottomBanner : FeedIntent

    /**
     * Show Detail for a single Event, unlike ShowDetail which takes a collection.
     */
    data class ShowEvent(val event: Event) : FeedIntent
}
