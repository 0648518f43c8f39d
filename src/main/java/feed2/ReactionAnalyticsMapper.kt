/*
 * Turns feed UI actions into analytics events, acting as a function from FeedAction to an optional
 * ParamsProvider. Simple actions map to shared singleton events. Actions that carry a collection,
 * event or feed item build parameterised events, taking their source label from the item's key.
 * Promo banner show and click actions are filtered through two id lists kept on the instance, so
 * their result depends on what this same mapper has already seen. Actions with nothing to report
 * yield null.
 */
package feed2

import analytics.ParamsProvider
import analytics2.ScreenRoute
import app.collection2.CollectionKey
import app.collection2.FeedItemKey
import app.collection2.extractId
import app.collection2.toKey
import app.content.eventId
import app.events2.AddNearVenueEvent
import app.events2.ApplyCalendarEvent
import app.events2.CalendarScrolledEvent
import app.events2.CancelAddingNearVenueEvent
import app.events2.CashbackEvent
import app.events2.ChangeLocationNoClickedEvent
import app.events2.ChangeLocationYesClicked
import app.events2.CitySelector
import app.events2.CompositeFilterEvent
import app.events2.DateRangeEvent
import app.events2.FilterSettings
import app.events2.MonthEvent
import app.events2.NamedContentEvent
import app.events2.OpenCalendar
import app.events2.RatingScreenEvent
import app.events2.ReturnToRatingEvent
import app.events2.ScreenEvent2
import app.events2.ReviewLaterEvent as ScreenEvent4
import app.events2.ScreenEvent5
import app.events2.ScreenViewEvent2
import app.events2.SearchEvent
import app.events2.SliderBannerCardEvent
import app.events2.SliderBannerPlainEvent
import app.events2.TitledEvent
import app.events2.TnpsCloseClickedEvent
import app.events2.TnpsEvaluateClickedEvent
import app.events2.VenueRecommendationEvent

/**
 * Instances hold state: nothing in this class clears the two id lists, so banner deduplication
 * spans every call made on the same mapper.
 */
class ReactionAnalyticsMapper : (FeedAction) -> ParamsProvider? {

    /**
     * Promo banner ids already reported as shown. Only the PromoBannerShowed branch reads and
     * appends it.
     */
    private val collectionIds = mutableListOf<Int>()
    /**
     * Promo banner ids already reported as clicked. This list is kept apart from the shown list,
     * so one banner can be reported once as shown and once as clicked.
     */
    private val recommendationIds = mutableListOf<Int>()

    /**
     * The when has no else, so a new key subtype must be given a label here before this compiles.
     */
    private fun CollectionKey.sourceName() = when (this) {
        is FeedItemKey.CollectionKey -> "collection"
        is FeedItemKey.PersonalRecommendationKey -> "recomendaciya"
    }

    /**
     * Nullable event titles are sent as empty strings. The liked item's id goes out as a string,
     * or null when extractId returns null. Opening the calendar sends DateRangeEvent with both
     * bounds null, while picking a calendar item sends its real range.
     */
    override fun invoke(reaction: FeedAction): ParamsProvider? = when (reaction) {
        FeedAction.CityClicked -> CitySelector.INSTANCE
        FeedAction.SearchClicked -> SearchEvent.INSTANCE
        FeedAction.CashbackClicked -> CashbackEvent.INSTANCE
        is FeedAction.CompositeFilterClicked -> CompositeFilterEvent(
            reaction.compositeFilter.title
        )
        FeedAction.FilterClicked -> FilterSettings.INSTANCE
        is FeedAction.AllEventsClicked -> TitledEvent(
            reaction.eventsCollection.title,
            reaction.eventsCollection.toKey().sourceName(),
            /* isForward = */ false,
            reaction.eventsCollection.id,
            reaction.modalName
        )
        is FeedAction.ForwardClicked -> TitledEvent(
            reaction.eventsCollection.title, reaction.eventsCollection.toKey().sourceName(),
            /* isForward = */ true, reaction.eventsCollection.id, reaction.modalName
        )
        is FeedAction.AddNearVenueClicked -> AddNearVenueEvent.INSTANCE
        is FeedAction.CancelAddingNearVenueClicked -> CancelAddingNearVenueEvent.INSTANCE
        is FeedAction.VenueRecommendationShowed -> VenueRecommendationEvent.INSTANCE
        is FeedAction.CalendarClicked -> DateRangeEvent(null, null)
        is FeedAction.CalendarShowed -> OpenCalendar.INSTANCE
        is FeedAction.ApplyCalendarFilterClicked -> ApplyCalendarEvent.INSTANCE
        is FeedAction.EventClicked -> NamedContentEvent(
            reaction.event.title.orEmpty(), reaction.feedItemKey.sourceName(), reaction.event.eventId, reaction.modalName
        )
        FeedAction.CloseEvaluateAppClicked -> TnpsCloseClickedEvent.INSTANCE
        FeedAction.EvaluateAppClicked -> TnpsEvaluateClickedEvent.INSTANCE
        is FeedAction.EventLiked -> ScreenEvent2(
            reaction.event.title.orEmpty(), reaction.event.eventId,
            ScreenRoute.Feed, reaction.modalName, extractId(reaction.feedItem)?.toString(),
            reaction.feedItem.toKey().sourceName()
        )
        is FeedAction.DoNotReviewClicked -> ScreenViewEvent2(ScreenRoute.Feed)
        // ScreenEvent4 is ReviewLaterEvent under its import alias. Like the other review branches,
        // it is tagged with the Feed route.
        FeedAction.ReviewLaterClicked -> ScreenEvent4(ScreenRoute.Feed)
        is FeedAction.NewReviewClosed -> RatingScreenEvent(ScreenRoute.Feed)
        FeedAction.CanceledReviewCloseConfirmation -> ReturnToRatingEvent(ScreenRoute.Feed)
        is FeedAction.CalendarItemClicked -> DateRangeEvent(reaction.from, reaction.to)
        is FeedAction.MonthClicked -> MonthEvent(reaction.month)
        FeedAction.CalendarFirstScrolled -> CalendarScrolledEvent.INSTANCE
        is FeedAction.Resumed -> ScreenEvent5.FeedShown
        FeedAction.ChangeLocationNoClicked -> ChangeLocationNoClickedEvent.INSTANCE
        is FeedAction.ChangeLocationYesClicked -> ChangeLocationYesClicked.INSTANCE
        // Each banner is reported only once
        is FeedAction.PromoBannerShowed -> {
            // Example: the first time banner id 7 is shown, it is absent from collectionIds.
            // takeUnless keeps 7, apply records it and let builds the event. When id 7 is shown
            // again, takeUnless gives null, so the branch returns null.
            reaction.promoBanner.id
                .takeUnless(collectionIds::contains)
                ?.apply(collectionIds::add)
                ?.let { SliderBannerPlainEvent(reaction.promoBanner, reaction.index) }
        }
        is FeedAction.PromoBannerClicked -> {
            // Same pattern against recommendationIds: only the first click on a given banner id
            // produces a SliderBannerCardEvent.
            reaction.promoBanner.id
                .takeUnless(recommendationIds::contains)
                ?.apply(recommendationIds::add)
                ?.let { SliderBannerCardEvent(reaction.promoBanner, reaction.index) }
        }
        // These actions have no analytics event. The when is exhaustive without else, so every new
        // FeedAction has to be placed in some branch before this compiles.
        FeedAction.LoadMore,
        is FeedAction.HiddenChanged,
        is FeedAction.CollectionShowed,
        FeedAction.RetryClicked, FeedAction.EnableGeolocationClicked, FeedAction.AuthorizeClicked, FeedAction.AppStoreRateClicked, FeedAction.CloseEvaluateAppClicked,
        FeedAction.EvaluateAppClicked, FeedAction.CancelEnablingLocationClicked, FeedAction.Paused,
        FeedAction.VenueRecommendationHided,
        FeedAction.CancelAuthorizeClicked, is FeedAction.RetryAddingViewClicked, is FeedAction.NewReviewSuccessClosed -> null
    }
}
