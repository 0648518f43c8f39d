/*
 * Links the feed feature to its renderer and to analytics while a lifecycle owner observes.
 * Side-effect commands from the feature become UI events for the renderer, and feature state
 * becomes FeedContent for rendering. Renderer actions go two ways: into the feature as intents,
 * and into the analytics reporter through ReactionAnalyticsMapper. Each mapping returns null for
 * inputs with no counterpart on the other side. The three constructor flags are copied into the
 * content and intents produced.
 */
package feed2

import androidx.lifecycle.LifecycleOwner
import analytics.ProfileReporter
import analytics.toCollector
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2
import feed.intentions.ApplyCalendarFilter
import feed.intentions.CancelAddingNearVenue
import feed.intentions.ChangeLocation
import feed.intentions.CollectCollectionAnalytics
import feed.intentions.DoNotReview
import feed.intentions.EnableGeolocation
import feed.intentions.ErrorIntention
import feed.intentions.FeedIntent
import feed.intentions.GetFeedItems
import feed.intentions.LikeEvent
import feed.intentions.LoadContent
import feed.intentions.MuteReview
import feed.intentions.OpenPromoBanner
import feed.intentions.ProcessEnablingLocationCanceled
import feed.intentions.ProcessNewEventRating
import feed.intentions.RateInAppStore
import feed.intentions.ResumePauseStateUpdates
import feed.intentions.SyncEventsUp
import feed.intentions.UpdateCurrentState
import feed.intentions.AddNearVenue
import ui.event2.AskToEnableGeolocationUiEvent
import ui.event2.NewReviewUiEvent
import ui.event2.RequestAppStoreRatingUiEvent
import ui.event2.ReviewSentSuccessfullyUiEvent
import ui.event2.ShowAnonymousAlertUiEvent
import ui.event2.ShowAnonymousLikeAlertUiEvent
import ui.event2.ShowCalendarUiEvent
import ui.event2.ShowContentRatingThanksUiEvent
import ui.event2.ShowErrorAddingNearVenueUiEvent
import ui.event2.ShowLocationChangedUiEventUiEvent as ShowLocationChangedUiEvent
import ui.event2.ShowReviewCloseConfirmationUiEvent
import ui.event2.ShowReviewSentErrorUiEvent
import ui.event2.ShowVenueRecommendationUiEvent
import ui.event2.UiEvent
import ui.event2.UpdateCashbackUiEvent

/**
 * Holds no mutable state of its own. Banner deduplication depends on the analytics mapper instance
 * passed in.
 */
internal class ReactionFeatureBinder(
    private val feature: Feature<FeedIntent, FeedViewModel.State, FeedViewModel.Command2>,
    private val renderer: FeedRenderer,
    private val analyticsTracker: ProfileReporter,
    private val analyticsConnector: ReactionAnalyticsMapper,
    private val isDetailsEnabled: Boolean,
    private val isLoadingEnabled: Boolean,
    private val isRefreshEnabled: Boolean
) : Binder2 {

    /**
     * Commands that need a UI reaction become UiEvents, some carrying the command's payload. The
     * final group of commands maps to null.
     */
    private fun mapSideEffect(sideEffect: FeedViewModel.Command2): UiEvent? = when (sideEffect) {
        FeedViewModel.Command2.AskToEnableGeolocation -> AskToEnableGeolocationUiEvent
        FeedViewModel.Command2.ShowCalendar -> ShowCalendarUiEvent
        FeedViewModel.Command2.ShowUnauthorizedAlert -> ShowAnonymousAlertUiEvent
        FeedViewModel.Command2.ShowAnonymousLikeAlert -> ShowAnonymousLikeAlertUiEvent
        FeedViewModel.Command2.UpdateCashback -> UpdateCashbackUiEvent
        // Both commands show the same thanks event.
        FeedViewModel.Command2.ShowContentRatingThanks, FeedViewModel.Command2.AppStoreRated -> ShowContentRatingThanksUiEvent
        FeedViewModel.Command2.RequestAppStoreRating -> RequestAppStoreRatingUiEvent
        is FeedViewModel.Command2.ShowVenueRecommendation -> ShowVenueRecommendationUiEvent(sideEffect.nearVenue)
        is FeedViewModel.Command2.ShowErrorAddingNearVenue -> ShowErrorAddingNearVenueUiEvent(sideEffect.nearVenue)
        is FeedViewModel.Command2.ShowNewEventContentReview -> NewReviewUiEvent(sideEffect.reviewContent)
        is FeedViewModel.Command2.ShowReviewCloseConfirmation -> ShowReviewCloseConfirmationUiEvent(sideEffect.liveId)
        is FeedViewModel.Command2.ReviewSentSuccessShowed -> ReviewSentSuccessfullyUiEvent(sideEffect.impression)
        is FeedViewModel.Command2.ShowChangeLocation -> ShowLocationChangedUiEvent(sideEffect.region)
        FeedViewModel.Command2.ReviewSentErrorShowed -> ShowReviewSentErrorUiEvent
        is FeedViewModel.Command2.ShowDetail,
        is FeedViewModel.Command2.ShowAlias,
        is FeedViewModel.Command2.ShowDlc,
        is FeedViewModel.Command2.ShowVenue,
        is FeedViewModel.Command2.ShowCustomerEvent,
        is FeedViewModel.Command2.DeeplinkAvailable,
        is FeedViewModel.Command2.SendCollection,
        is FeedViewModel.Command2.SendPersonalRecommendation,
        is FeedViewModel.Command2.ShowCompositeFilterSearch,
        is FeedViewModel.Command2.ShowTnpsDialog,
        is FeedViewModel.Command2.ShowContentReview,
        is FeedViewModel.Command2.OpenedAppLink,
        FeedViewModel.Command2.TnpsBannerShowed,
        FeedViewModel.Command2.ShowAuth,
        is FeedViewModel.Command2.ShowUrl,
        FeedViewModel.Command2.ShowSearch,
        is FeedViewModel.Command2.ShowCalendarFilter,
        FeedViewModel.Command2.ShowCitySelector,
        FeedViewModel.Command2.ShowFilter -> null
    }

    /**
     * Copies state fields one-to-one into FeedContent in constructor order. It then appends the
     * loading and refresh flags, which come from construction, not from state. observe always
     * passes this same binder.
     */
    private fun mapState(binder: ReactionFeatureBinder, state: FeedViewModel.State): FeedContent {
        return FeedContent(
            state.filters,
            state.promoBanners,
            state.region,
            state.isAuthenticated,
            state.showTnps,
            state.feedItems,
            state.isLoading,
            state.isLoadingMore,
            state.isError,
            state.isErrorMore,
            state.isNetworkNotAvailable,
            state.isNetworkNotAvailableMore,
            state.hasNextPage,
            binder.isLoadingEnabled,
            binder.isRefreshEnabled
        )
    }

    /**
     * Turns renderer actions into feature intents. AddNearVenueClicked and RetryAddingViewClicked
     * both send AddNearVenue for their venue. ApplyCalendarFilterClicked and CalendarItemClicked
     * both send ApplyCalendarFilter with their range.
     */
    private fun mapReaction(binder: ReactionFeatureBinder, reaction: FeedAction): FeedIntent? = when (reaction) {
        FeedAction.AuthorizeClicked -> FeedIntent.ShowAuth
        FeedAction.CancelAuthorizeClicked -> FeedIntent.CancelAuth
        FeedAction.CityClicked -> FeedIntent.ShowCitySelector
        FeedAction.FilterClicked -> FeedIntent.ShowFilter
        // These actions send no intent. Each still gets an analytics event from
        // ReactionAnalyticsMapper through the fourth connection in observe.
        FeedAction.VenueRecommendationShowed,
        FeedAction.CashbackClicked,
        is FeedAction.MonthClicked,
        FeedAction.CanceledReviewCloseConfirmation,
        FeedAction.CalendarFirstScrolled,
        FeedAction.ChangeLocationNoClicked,
        is FeedAction.PromoBannerShowed,
        FeedAction.CalendarShowed -> null
        FeedAction.CalendarClicked -> FeedIntent.ShowCalendar
        FeedAction.SearchClicked -> FeedIntent.ShowSearch
        is FeedAction.ForwardClicked -> FeedIntent.ShowDetail(reaction.eventsCollection)
        is FeedAction.AllEventsClicked -> FeedIntent.ShowDetail(reaction.eventsCollection)
        is FeedAction.CompositeFilterClicked -> FeedIntent.ShowCompositeFilterSearch(reaction.compositeFilter)
        // Reloads content, passing isDetailsEnabled from construction rather than from state.
        FeedAction.RetryClicked -> LoadContent(binder.isDetailsEnabled)
        is FeedAction.EventClicked -> FeedIntent.ShowEvent(reaction.event)
        is FeedAction.EventLiked -> LikeEvent(reaction.event)
        FeedAction.EnableGeolocationClicked -> EnableGeolocation
        is FeedAction.Resumed -> UpdateCurrentState(reaction.isHidden)
        // Pausing sends SyncEventsUp. Resumed, just above, sends UpdateCurrentState with the
        // action's hidden flag.
        FeedAction.Paused -> SyncEventsUp
        FeedAction.CancelEnablingLocationClicked -> ProcessEnablingLocationCanceled
        FeedAction.AppStoreRateClicked -> RateInAppStore
        is FeedAction.AddNearVenueClicked -> AddNearVenue(reaction.nearVenue)
        is FeedAction.RetryAddingViewClicked -> AddNearVenue(reaction.nearVenue)
        is FeedAction.CancelAddingNearVenueClicked -> CancelAddingNearVenue(reaction.nearVenue)
        is FeedAction.NewReviewClosed -> FeedIntent.ShowReviewCloseConfirmation(reaction.liveId)
        // Sends UpdateCurrentState with its default argument, unlike Resumed, which supplies
        // isHidden.
        FeedAction.VenueRecommendationHided -> UpdateCurrentState()
        is FeedAction.DoNotReviewClicked -> DoNotReview(reaction.liveId)
        is FeedAction.ApplyCalendarFilterClicked -> ApplyCalendarFilter(reaction.from, reaction.to)
        // The same action is also reported to analytics as ReviewLaterEvent by the mapper.
        FeedAction.ReviewLaterClicked -> MuteReview
        is FeedAction.CalendarItemClicked -> ApplyCalendarFilter(reaction.from, reaction.to)
        is FeedAction.NewReviewSuccessClosed -> ProcessNewEventRating(reaction.impression)
        FeedAction.CloseEvaluateAppClicked -> FeedIntent.HideTnpsBottomBanner
        FeedAction.EvaluateAppClicked -> ErrorIntention
        // LoadMore maps to GetFeedItems. Whether more pages exist reaches the renderer as
        // hasNextPage through mapState.
        FeedAction.LoadMore -> GetFeedItems
        is FeedAction.HiddenChanged -> ResumePauseStateUpdates(reaction.isHidden)
        is FeedAction.ChangeLocationYesClicked -> ChangeLocation(reaction.region)
        is FeedAction.PromoBannerClicked -> OpenPromoBanner(reaction.promoBanner)
        is FeedAction.CollectionShowed -> CollectCollectionAnalytics(reaction.eventsCollection)
    }

    /**
     * The renderer is the source for both the third and fourth connections, so one action can
     * yield an intent and an analytics event. For example, EventLiked sends LikeEvent to the
     * feature and ScreenEvent2 to analytics.
     */
    override fun LifecycleOwner.observe() {
        // Side effects reach the renderer through its observer form. Commands that mapSideEffect
        // turns into null have no UI event.
        bindConnection((feature.sideEffects to renderer.asObserver()).toConnection { mapSideEffect(it) })
        // Every state from the feature is rendered as FeedContent built by mapState.
        bindConnection((feature to renderer).toConnection { mapState(this@ReactionFeatureBinder, it) })
        // Renderer actions go to the feature as intents. Actions mapped to null send no intent.
        bindConnection((renderer to feature).toConnection { mapReaction(this@ReactionFeatureBinder, it) })
        // The mapper is passed directly as the transform, since ReactionAnalyticsMapper is itself
        // a function from FeedAction to ParamsProvider?.
        bindConnection((renderer to analyticsTracker.toCollector()).toConnection(analyticsConnector))
    }
}
