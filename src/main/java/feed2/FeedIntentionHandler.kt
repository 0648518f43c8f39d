/*
 * Routes every feed intent, together with the current screen state, to the matching intent
 * extension and hands that extension the interactors, repositories and services it needs. The
 * result is a Flow of Effect values, or null for navigation intents that need no work here. Four
 * mutable fields persist across calls, and UpdateCurrentState, ResumePauseStateUpdates and
 * MuteReview write them through lambdas, so later intents see what earlier ones set. The class is
 * itself the function type (FeedIntent, State) -> Flow<Effect>?, so it can be passed wherever such
 * a function is expected.
 */
package feed2

import analytics.DebugLogger
import auth.AuthService
import app.auth2.GetAuthorizedUrlInteractor
import app.data.api.AppReviewRepository
import app.data.api.CustomerDataRepository
import app.data.api.DownloadController
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.data.api.RecordDao
import app.deeplink.DeeplinkDeferrer
import app.deeplink.LinkParser
import app.feed.ToggleEventLikeInteractor
import app.feed2.AddNearVenueInteractor
import app.feed2.FeedItemsUseCase
import app.feed2.GetFeedItemsInteractor
import app.feed2.GetNearVenueInteractor
import app.feed2.GetPromoBannersInteractor
import app.feed2.GetReviewContentInteractor
import app.feed2.NearVenueRefreshChecker
import app.recommendations.RecommendationsRepository
import platform.LocationService
import platform.NetworkService
import contentrating.ContentReviewRepository
import contentrating2.MarkDoNotReviewContentInteractor
import feed.intentions.AddNearVenue
import feed.intentions.ApplyCalendarFilter
import feed.intentions.CancelAddingNearVenue
import feed.intentions.ChangeLocation
import feed.intentions.CollectCollectionAnalytics
import feed.intentions.DoNotReview
import feed.intentions.EnableGeolocation
import feed.intentions.ErrorIntention
import feed.intentions.FeedIntent
import feed.intentions.FeedIntent.CancelAuth
import feed.intentions.FeedIntent.ShowAuth
import feed.intentions.FeedIntent.ShowCalendar
import feed.intentions.FeedIntent.ShowCitySelector
import feed.intentions.FeedIntent.ShowCompositeFilterSearch
import feed.intentions.FeedIntent.ShowDetail
import feed.intentions.FeedIntent.ShowEvent
import feed.intentions.FeedIntent.ShowFilter
import feed.intentions.FeedIntent.ShowReviewCloseConfirmation
import feed.intentions.FeedIntent.ShowReviewSentError
import feed.intentions.FeedIntent.ShowReviewSentSuccess
import feed.intentions.FeedIntent.ShowSearch
import feed.intentions.FeedIntent.ShowUrl
import feed.intentions.GetFeedItems
import feed.intentions.Init
import feed.intentions.LikeEvent
import feed.intentions.LoadContent
import feed.intentions.MuteReview
import feed.intentions.OpenAppLink
import feed.intentions.OpenPromoBanner
import feed.intentions.ProcessContentReviewRating
import feed.intentions.ProcessEnablingLocationCanceled
import feed.intentions.ProcessNewEventRating
import feed.intentions.RateInAppStore
import feed.intentions.ResumePauseStateUpdates
import feed.intentions.RetryIntention
import feed.intentions.ShowTnpsBottomBanner
import feed.intentions.SyncEventsUp
import feed.intentions.UpdateCurrentState
import feed2.FeedViewModel.Effect
import feed2.FeedViewModel.Effect.TnpsBannerHided
import feed2.FeedViewModel.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Apart from the four flags below, every constructor value is only forwarded to intent extensions.
 * isFeatureEnabled is fixed at construction and reaches only updateState.
 */
internal class FeedIntentionHandler(
    private val getFiltersInteractor: FeedItemsUseCase,
    private val likeEvent: ToggleEventLikeInteractor,
    private val analyticsService: DebugLogger,
    private val feedRepository: RecommendationsRepository,
    private val authService: AuthService,
    private val locationService: LocationService,
    private val propertiesRepository: PlayerController,
    private val appReviewRepo: AppReviewRepository,
    private val contentReviewRepo: ContentReviewRepository,
    private val getNearVenue: GetNearVenueInteractor,
    private val canShowVenueRecommendation: NearVenueRefreshChecker,
    private val addNearVenueInteractor: AddNearVenueInteractor,
    private val getAuthorizedUrlInteractor: GetAuthorizedUrlInteractor,
    private val venueRepo: LibraryApi,
    private val dlcRepo: RecordDao,
    private val eventsRepo: CustomerDataRepository,
    private val getReviewContent: GetReviewContentInteractor,
    private val markDoNotReviewContent: MarkDoNotReviewContentInteractor,
    private val networkService: NetworkService,
    private val isFeatureEnabled: Boolean,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val getFeedItemsInteractor: GetFeedItemsInteractor,
    private val eventsMetadataRepo: DownloadController,
    private val getPromoBanners: GetPromoBannersInteractor,
    private val linkParser: LinkParser<*>
) : (FeedIntent, State) -> Flow<Effect>? {

    /**
     * Passed to updateState as an input. It is set through onSetSkipVenueCheck and also by
     * MuteReview when observeReviewShown reports a value.
     */
    private var skipVenueCheck = false
    /**
     * Written by updateState through onSetSkipReviewCheck and by the second callback given to
     * ResumePauseStateUpdates.
     */
    private var skipReviewCheck = false
    /**
     * Null until updateState stores a value through onSetPendingStateUpdate.
     * ResumePauseStateUpdates receives the current value and can replace it through its callback.
     */
    private var pendingStateUpdate: PendingStateUpdate? = null
    /**
     * updateState reads this flag and also changes it through onSetProcessing, so each
     * UpdateCurrentState sees whatever the previous one left behind.
     */
    private var processing = false

    /**
     * State fields such as feedItems, hasNextPage, collectionIds and tnpsUrl are read at dispatch,
     * so each extension gets the values current when the intent arrived. The setter lambdas
     * capture this instance, so whenever updateState calls them, the change lands in the fields
     * the next dispatch reads. onSetSkipReviewCheck also returns the value it stored.
     */
    override fun invoke(intention: FeedIntent, state: State): Flow<Effect>? {
        // The when is used as an expression with no else branch, so it must cover every
        // FeedIntent, and a new intent type needs a branch here. Bare names such as ShowFilter or
        // ShowAuth match by equality, while is-checks match by type. HideTnpsBottomBanner is
        // answered directly with a one-element flow of TnpsBannerHided, and the final group of
        // Show and Cancel intents returns null.
        return when (intention) {
            is Init -> intention.resetProps(propertiesRepository)
            is LoadContent -> intention.loadContent(
                getPromoBanners = getPromoBanners,
                getFiltersInteractor = getFiltersInteractor,
                authService = authService,
                analyticsService = analyticsService,
            )

            is UpdateCurrentState -> intention.updateState(
                state = state,
                processing = processing,
                isFeatureEnabled = isFeatureEnabled,
                skipVenueCheck = skipVenueCheck,
                authService = authService,
                reviewContentInteractor = getReviewContent,
                nearVenueInteractor = getNearVenue,
                canShowVenueRecommendation = canShowVenueRecommendation,
                propertiesRepository = propertiesRepository,
                deeplinkDeferrer = deeplinkDeferrer,
                locationService = locationService,
                feedRepository = feedRepository,
                analyticsService = analyticsService,
                networkService = networkService,
                eventsMetadataRepository = eventsMetadataRepo,
                contentReviewRepository = contentReviewRepo,
                onSetSkipReviewCheck = { value -> skipReviewCheck = value; value },
                onSetPendingStateUpdate = { newValue -> pendingStateUpdate = newValue },
                onSetProcessing = { value -> processing = value },
                onSetSkipVenueCheck = { value -> skipVenueCheck = value }
            )

            is EnableGeolocation -> intention.enable(locationService)
            is RetryIntention -> intention.resolve()
            is LikeEvent -> intention.observe(
                state.feedItems,
                state.hasNextPage,
                likeEvent,
                authService
            )

            is SyncEventsUp -> intention.withEventsMetadata(
                state.feedItems,
                eventsMetadataRepo
            )

            is ProcessEnablingLocationCanceled -> intention.resolve(locationService)
            is RateInAppStore -> intention.resolve(appReviewRepo)
            is ProcessContentReviewRating -> intention.resolve()
            is DoNotReview -> intention.execute(markDoNotReviewContent)
            is MuteReview -> intention.observeReviewShown { skipVenueCheck = it }
            is ProcessNewEventRating -> intention.resolve()
            is AddNearVenue -> intention.execute(
                addNearVenueInteractor, eventsRepo, analyticsService, dlcRepo, venueRepo
            )

            is CancelAddingNearVenue -> intention.execute(venueRepo)
            is OpenAppLink -> intention.resolve(getAuthorizedUrlInteractor)
            is ResumePauseStateUpdates -> intention.resolve(
                state.feedItems,
                eventsMetadataRepo,
                pendingStateUpdate,
                { pendingStateUpdate = it }, { skipReviewCheck = it })

            is ApplyCalendarFilter -> intention.toEffect()
            is ChangeLocation -> intention.execute(propertiesRepository)
            is CollectCollectionAnalytics -> intention.execute(
                collectedAnalyticsCollectionIds = state.collectionIds
            )

            is FeedIntent.HideTnpsBottomBanner -> flowOf(TnpsBannerHided)
            is ShowTnpsBottomBanner -> intention.resolve()
            is ErrorIntention -> intention.resolve(state.tnpsUrl)
            is GetFeedItems -> intention.loadFeedItems(state.feedItems, getFeedItemsInteractor)
            is OpenPromoBanner -> intention.resolve(linkParser, getAuthorizedUrlInteractor)
            is ShowDetail,
            ShowFilter,
            ShowCalendar,
            ShowSearch,
            is ShowCompositeFilterSearch,
            is ShowEvent,
            is ShowCitySelector,
            ShowAuth,
            ShowReviewSentError,
            is ShowReviewSentSuccess,
            is ShowReviewCloseConfirmation,
            is CancelAuth,
            is ShowUrl,
            -> null
        }
    }


    /**
     * Holds the two check flags as one value kept in the nullable pendingStateUpdate. Its fields
     * mirror skipVenueCheck and skipReviewCheck, and as a data class, two instances with the same
     * flags are equal.
     */
    internal data class PendingStateUpdate(
        val skipVenueCheck: Boolean,
        val skipReviewCheck: Boolean
    )
}
