package feed2

import analytics.DebugLogger
import auth.AuthService
import app.auth2.GetAuthorizedUrlInteractor
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.content.CompositeFilter
import app.content.CustomerEvent
import app.content.Dlc
import app.content.Filter3
import app.content.NearVenue
import app.content.PromoBanner
import app.content.Region2
import app.content.ReviewContent
import app.content.ReviewContent.DlcReview
import app.content.ReviewContent.EventReview
import app.content.ReviewContent.Review
import app.content.Venue
import app.data.api.AppReviewRepository
import app.data.api.CustomerDataRepository
import app.data.api.DownloadController
import app.data.api.LibraryApi
import app.data.api.PlayerController
import app.data.api.RecordDao
import app.deeplink.AppLink2
import app.deeplink.AppLink3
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
import app.flower.FlowerStore
import feed2.FeedViewModel.Command2
import feed2.FeedViewModel.Effect
import feed2.FeedViewModel.State
import app.recommendations.RecommendationsRepository
import platform.LocationService
import platform.NetworkService
import contentrating.ContentReviewRepository
import contentrating2.MarkDoNotReviewContentInteractor
import feed.intentions.FeedIntent
import feed.intentions.GetFeedItems
import feed.intentions.Init
import feed.intentions.LoadContent
import feed.intentions.UpdateCurrentState
import kotlinx.coroutines.flow.flowOf

/**
 * A store over FeedIntent, Effect, State and Command2. FeedIntentionHandler handles intentions and
 * produces Effects. The reducer turns an Effect into a new State, sideEffectMapper picks a
 * Command2 from the intention and Effect, and effectToIntention picks a follow-up FeedIntent.
 * initialIntentions supplies Init and then LoadContent. Every LoadContent built here carries the
 * promoBannersEnabled flag. All constructor arguments except initialState and promoBannersEnabled
 * go to FeedIntentionHandler, some under other names, such as featureEnabled as isFeatureEnabled.
 */
internal class FeedViewModel(
    initialState: State,
    getFiltersInteractor: FeedItemsUseCase,
    toggleEventLikeInteractor: ToggleEventLikeInteractor,
    analyticsService: DebugLogger,
    feedRepository: RecommendationsRepository,
    authService: AuthService,
    locationService: LocationService,
    propertiesRepository: PlayerController,
    appReviewRepo: AppReviewRepository,
    contentReviewRepo: ContentReviewRepository,
    getNearVenueInteractor: GetNearVenueInteractor,
    canShowVenueRecommendation: NearVenueRefreshChecker,
    addNearVenueInteractor: AddNearVenueInteractor,
    getAuthorizedUrl: GetAuthorizedUrlInteractor,
    venueRepo: LibraryApi,
    dlcRepo: RecordDao,
    eventsRepo: CustomerDataRepository,
    getReviewContent: GetReviewContentInteractor,
    markDoNotReviewContent: MarkDoNotReviewContentInteractor,
    networkService: NetworkService,
    featureEnabled: Boolean,
    deeplinkDeferrer: DeeplinkDeferrer,
    getFeedItemsInteractor: GetFeedItemsInteractor,
    eventsMetadataRepo: DownloadController,
    getPromoBanners: GetPromoBannersInteractor,
    linkParser: LinkParser<*>,
    promoBannersEnabled: Boolean,
) : FlowerStore<FeedIntent, Effect, State, Command2>(
    initialState,
    reducer = { effect, state -> 
        when (effect) {
            is Effect.AuthStatusChanged -> state.copy(
                isAuthenticated = effect.isAuthenticated
            )

            is Effect.RegionChanged -> state.copy(
                region = effect.region,
                feedItems = listOf(),
            )

            is Effect.LocationChanged -> state.copy(region = effect.region)

            // Marks a location permission request as in progress; LocationPermissionProcessed
            // clears it again.
            Effect.LocationPermissionRequested -> state.copy(
                locationPermissionRequested = true
            )

            // Besides ending the request, this turns off canRequestLocationPermission. No effect
            // in this reducer turns it back on, so once processed it stays false in every later
            // State.
            Effect.LocationPermissionProcessed -> state.copy(
                locationPermissionRequested = false,
                canRequestLocationPermission = false,
            )

            is Effect.CollectionCollected -> state.copy(collectionIds = effect.collectionIds)
            is Effect.PersonalRecommendationCollected -> state.copy(collectionIds = effect.collectionIds)

            // canShowUnauthorizedAlert starts true, and only this effect changes it, to false. The
            // same effect maps to Command2.ShowUnauthorizedAlert in sideEffectMapper.
            Effect.UnauthorizedFlowNotified -> state.copy(canShowUnauthorizedAlert = false)

            // TnpsBannerHided and TnpsDialogShowed both hide the banner but keep tnpsUrl as set by
            // the last TnpsGot.
            Effect.TnpsBannerHided -> state.copy(showTnps = false)

            is Effect.TnpsDialogShowed -> state.copy(showTnps = false)

            is Effect.TnpsGot -> state.copy(
                showTnps = true,
                tnpsUrl = effect.url,
            )

            is Effect.LoadingStarted -> state.copy(
                isLoading = true,
                isError = false,
                isNetworkNotAvailable = false,
            )

            is Effect.SyncedEventsUp -> {
                // Only the item list is replaced. hasNextPage and every loading and error flag
                // keep their values, unlike FeedItemsGot, which also resets them.
                state.copy(feedItems = effect.feedItems)
            }

            is Effect.FeedItemsGot -> state.copy(
                feedItems = effect.feedItems,
                hasNextPage = effect.hasNextPage,
                isLoading = false,
                isLoadingMore = false,
                isError = false,
                isErrorMore = false,
                isNetworkNotAvailable = false,
                isNetworkNotAvailableMore = false,
            )

            is Effect.FiltersLoaded -> state.copy(filters = effect.filters)

            is Effect.GotPromoBanners -> state.copy(promoBanners = effect.promoBanners)

            is Effect.RegionGot -> state.copy(
                region = effect.region,
            )

            // Touches only the "more" flags, so a first-page isError or isNetworkNotAvailable
            // keeps its value while a next page loads.
            Effect.LoadingMoreStarted -> state.copy(
                isLoadingMore = true,
                isErrorMore = false,
                isNetworkNotAvailableMore = false,
            )

            // The error and no-network flags are kept exclusive. For example, from isLoading=true
            // and isNetworkNotAvailable=true this gives isLoading=false, isError=true and
            // isNetworkNotAvailable=false.
            Effect.ErrorOccurred -> state.copy(
                isLoading = false,
                isError = true,
                isNetworkNotAvailable = false,
            )

            // Mirror of ErrorOccurred: it clears isError and sets isNetworkNotAvailable, so at
            // most one of the two first-page failure flags is true afterwards.
            Effect.NoInternetErrorOccurred -> state.copy(
                isLoading = false,
                isError = false,
                isNetworkNotAvailable = true,
            )

            // Same pattern as ErrorOccurred, but for the "more" flags. feedItems, hasNextPage and
            // the first-page flags are left alone, so already loaded items stay in State.
            Effect.ErrorMoreOccurred -> state.copy(
                isLoadingMore = false,
                isErrorMore = true,
                isNetworkNotAvailableMore = false,
            )

            Effect.NoInternetErrorOccurredMore -> state.copy(
                isLoadingMore = false,
                isErrorMore = false,
                isNetworkNotAvailableMore = true,
            )

            // A like from an anonymous user forces isAuthenticated to false here and, in
            // sideEffectMapper, yields Command2.ShowAnonymousLikeAlert.
            Effect.AnonymousLiked -> state.copy(
                isAuthenticated = false,
            )

            // These effects and the ones below return null instead of a State, but several still
            // matter elsewhere. For example, ItemsInvalidated starts LoadContent in
            // effectToIntention, and RequestAppStoreRating becomes Command2.RequestAppStoreRating.
            Effect.AppStoreRated,
            Effect.Rated,
            Effect.RequestAppStoreRating,
            Effect.CashbackUpdated,
            Effect.ErrorLiking,
            Effect.ItemsInvalidated,
            Effect.RegionGotError,
            Effect.ReviewShown,
            Effect.UpSyncError,
            Effect.EnableGeolocationAsked,
            Effect.EnablingLocationCancelProcessed,
            Effect.GeolocationPermissionDenied,
            Effect.GeolocationPermissionGranted -> {
                null
            }

            is Effect.CalendarDateTransformed,
            is Effect.OpenedAppLink,
            is Effect.DeeplinkAvailable,
            is Effect.ShowVenueRecommendation,
            is Effect.UpdateCurrentState,
            is Effect.NewEventContentReviewGot,
            is Effect.DlcContentReviewGot,
            is Effect.EventContentReviewGot,
            is Effect.LocationChangedShowed,
            is Effect.CustomerEventAdded,
            is Effect.DlcAdded,
            is Effect.VenueAdded,
            is Effect.ErrorAddingNearVenue,
            is Effect.OpenedEvent -> null
        }
    },
    sideEffectMapper = { intention, effect, state -> when (intention) {
        // These first six intentions map to their command whatever effect, or none, comes with
        // them, so a RegionGot effect during one of them does not open the city selector.
        FeedIntent.ShowFilter -> Command2.ShowFilter
        FeedIntent.ShowSearch -> Command2.ShowSearch
        FeedIntent.ShowCalendar -> Command2.ShowCalendar
        FeedIntent.ShowAuth -> Command2.ShowAuth
        is FeedIntent.ShowDetail -> Command2.ShowDetail(intention.eventsCollection)
        is FeedIntent.ShowCitySelector -> Command2.ShowCitySelector
        // Region results open the city selector before any other intention is handled
        else -> if (effect is Effect.RegionGot || effect is Effect.RegionGotError) {
            // For example, intention ShowUrl with effect RegionGot gives ShowCitySelector, not
            // ShowUrl; with no effect it gives ShowUrl.
            Command2.ShowCitySelector
        } else when (intention) {
            is FeedIntent.ShowCompositeFilterSearch ->
                Command2.ShowCompositeFilterSearch(intention.compositeFilter)
            is FeedIntent.ShowReviewCloseConfirmation -> Command2.ShowReviewCloseConfirmation(intention.liveId)
            is FeedIntent.ShowReviewSentSuccess -> Command2.ReviewSentSuccessShowed(intention.impression)
            is FeedIntent.ShowEvent -> Command2.ShowAlias(intention.event.id.value)
            // Intention-only mappings like this one return their command even when the effect is
            // null.
            FeedIntent.ShowReviewSentError -> Command2.ReviewSentErrorShowed
            is FeedIntent.ShowUrl -> Command2.ShowUrl(intention.url)
            else -> {
                when (effect) {
                    // Reached only for intentions not matched above; such an intention arriving
                    // with no effect gives no command.
                    null -> null
                    is Effect.AuthStatusChanged -> null
                    is Effect.CalendarDateTransformed -> Command2.ShowCalendarFilter(
                        filters = effect.filters
                    )
                    is Effect.RegionGot, is Effect.RegionGotError -> Command2.ShowCitySelector
                    is Effect.CollectionCollected -> Command2.SendCollection(
                        eventName = effect.eventName,
                        collectionId = effect.collectionId,
                    )
                    is Effect.PersonalRecommendationCollected -> Command2.SendPersonalRecommendation(
                        modalName = effect.modalName,
                        eventName = effect.eventName
                    )
                    is Effect.LocationChanged -> null
                    is Effect.RegionChanged -> null
                    // Effects reaching this inner when map one-to-one onto a command, or to null
                    // when they only change State or start a follow-up intention.
                    Effect.AppStoreRated -> Command2.AppStoreRated
                    Effect.CashbackUpdated -> Command2.UpdateCashback
                    is Effect.OpenedAppLink -> Command2.OpenedAppLink(effect.appLink)
                    is Effect.DeeplinkAvailable -> Command2.DeeplinkAvailable(effect.deeplink)
                    // EnableGeolocationAsked changes no State, so this command is its only result.
                    Effect.EnableGeolocationAsked -> Command2.AskToEnableGeolocation
                    // No command, but effectToIntention turns this effect into
                    // UpdateCurrentState() with default arguments.
                    Effect.EnablingLocationCancelProcessed -> null
                    Effect.ErrorLiking -> null
                    Effect.GeolocationPermissionDenied -> null
                    Effect.GeolocationPermissionGranted -> null
                    is Effect.OpenedEvent -> Command2.ShowAlias(effect.alias)
                    // The reducer sets canShowUnauthorizedAlert to false on the same effect.
                    Effect.UnauthorizedFlowNotified -> Command2.ShowUnauthorizedAlert
                    Effect.AnonymousLiked -> Command2.ShowAnonymousLikeAlert
                    // No command; effectToIntention reloads with LoadContent(promoBannersEnabled)
                    // instead.
                    Effect.ItemsInvalidated -> null
                    // Rated changes no State; the thanks command is its only result.
                    Effect.Rated -> Command2.ShowContentRatingThanks
                    Effect.RequestAppStoreRating -> Command2.RequestAppStoreRating
                    Effect.ReviewShown -> null
                    Effect.TnpsBannerHided -> null
                    is Effect.TnpsDialogShowed -> Command2.ShowTnpsDialog(effect.url)
                    is Effect.TnpsGot -> Command2.TnpsBannerShowed
                    Effect.UpSyncError -> null
                    is Effect.FeedItemsGot -> null
                    is Effect.FiltersLoaded -> null
                    is Effect.GotPromoBanners -> null
                    is Effect.UpdateCurrentState -> null
                    Effect.LoadingMoreStarted -> null
                    is Effect.ShowVenueRecommendation -> Command2.ShowVenueRecommendation(effect.nearVenue)
                    Effect.LoadingStarted -> null
                    is Effect.NewEventContentReviewGot -> Command2.ShowNewEventContentReview(effect.review)
                    is Effect.DlcContentReviewGot -> Command2.ShowContentReview(effect.dlcReview)
                    is Effect.EventContentReviewGot -> Command2.ShowContentReview(effect.eventReview)
                    is Effect.LocationChangedShowed -> Command2.ShowChangeLocation(effect.region)
                    // Failures show up only through the State flags set by the reducer; none of
                    // them sends a command.
                    Effect.ErrorOccurred -> null
                    Effect.NoInternetErrorOccurred -> null
                    Effect.ErrorMoreOccurred -> null
                    Effect.NoInternetErrorOccurredMore -> null
                    // Permission request progress is tracked in State alone.
                    Effect.LocationPermissionRequested -> null
                    Effect.LocationPermissionProcessed -> null
                    is Effect.CustomerEventAdded -> Command2.ShowCustomerEvent(effect.customerEvent)
                    is Effect.DlcAdded -> Command2.ShowDlc(effect.dlc)
                    is Effect.VenueAdded -> Command2.ShowVenue(effect.customerVenue)
                    is Effect.ErrorAddingNearVenue -> Command2.ShowErrorAddingNearVenue(effect.nearVenue)
                    is Effect.SyncedEventsUp -> null
                }
            }
        }
    } },
    effectToIntention = { intention, effect, state -> when (intention) {
        // Once, on LoadContent's first effect (the mapper runs for each of its effects and at its end: each asked for the page again).
        is LoadContent -> GetFeedItems.takeIf { effect is Effect.AuthStatusChanged }
        is FeedIntent.CancelAuth -> UpdateCurrentState(false, skipVenueCheck = true, skipReviewCheck = false)
        else -> when (effect) {
            is Effect.LocationChanged -> LoadContent(promoBannersEnabled)
            // ItemsInvalidated and LocationChanged both reload the feed through a fresh
            // LoadContent. This does not happen when the current intention is LoadContent or
            // CancelAuth, because those branches are checked first.
            Effect.ItemsInvalidated -> LoadContent(promoBannersEnabled)
            // Uses UpdateCurrentState's defaults, whereas the Effect.UpdateCurrentState branch
            // below copies both skip flags from the effect.
            Effect.EnablingLocationCancelProcessed ->  UpdateCurrentState()
            is Effect.UpdateCurrentState -> UpdateCurrentState(
                skipVenueCheck = effect.skipVenueCheck,
                skipReviewCheck = effect.skipReviewCheck
            )
            else -> null
        }
    } },
    initialIntentions = {
        val loadContent = LoadContent(promoBannersEnabled)
        flowOf(Init, loadContent)
    },
    processor = FeedIntentionHandler(
        getFiltersInteractor = getFiltersInteractor,
        likeEvent = toggleEventLikeInteractor,
        analyticsService = analyticsService,
        feedRepository = feedRepository,
        authService = authService,
        locationService = locationService,
        propertiesRepository = propertiesRepository,
        appReviewRepo = appReviewRepo,
        contentReviewRepo = contentReviewRepo,
        getNearVenue = getNearVenueInteractor,
        canShowVenueRecommendation = canShowVenueRecommendation,
        addNearVenueInteractor = addNearVenueInteractor,
        getAuthorizedUrlInteractor = getAuthorizedUrl,
        venueRepo = venueRepo,
        dlcRepo = dlcRepo,
        eventsRepo = eventsRepo,
        getReviewContent = getReviewContent,
        markDoNotReviewContent = markDoNotReviewContent,
        networkService = networkService,
        isFeatureEnabled = featureEnabled,
        deeplinkDeferrer = deeplinkDeferrer,
        getFeedItemsInteractor = getFeedItemsInteractor,
        eventsMetadataRepo = eventsMetadataRepo,
        getPromoBanners = getPromoBanners,
        linkParser = linkParser,
    ),
) {
    // Results of FeedIntentionHandler, read by the three lambdas above. The reducer and
    // sideEffectMapper's inner when list every subtype with no else, so a new subtype needs a
    // branch in both; effectToIntention falls back to its else.
    sealed interface Effect {
        /**
         * No State change; becomes Command2.AppStoreRated.
         */
        data object AppStoreRated : Effect
        /**
         * No State change; becomes Command2.UpdateCashback.
         */
        data object CashbackUpdated : Effect
        /**
         * Changes no State, gives no command and starts no intention.
         */
        data object ErrorLiking : Effect
        data object RequestAppStoreRating : Effect
        /**
         * Only effectToIntention acts on it, producing UpdateCurrentState().
         */
        data object EnablingLocationCancelProcessed : Effect
        data object EnableGeolocationAsked : Effect
        /**
         * Both permission results are ignored by all three lambdas.
         */
        data object GeolocationPermissionDenied : Effect
        data object GeolocationPermissionGranted : Effect
        /**
         * Sets isLoading and clears the first-page error flags; gives no command.
         */
        data object LoadingStarted : Effect
        data object LoadingMoreStarted : Effect
        data object NoInternetErrorOccurred : Effect
        data object ErrorOccurred : Effect
        data object ErrorMoreOccurred : Effect
        data object NoInternetErrorOccurredMore : Effect
        /**
         * ReviewShown is ignored by all three lambdas.
         */
        data object ReviewShown : Effect
        data object Rated : Effect
        /**
         * Sets State.isAuthenticated. While LoadContent is being handled, it is the only effect
         * that leads to GetFeedItems.
         */
        data class AuthStatusChanged(val isAuthenticated: Boolean) : Effect
        /**
         * Shows the banner and stores url in State.tnpsUrl; the command sent is TnpsBannerShowed,
         * which carries no url.
         */
        data class TnpsGot(val url: String) : Effect
        /**
         * Becomes Command2.ShowAlias, built with the alias constructor.
         */
        data class OpenedEvent(val alias: String) : Effect

        /**
         * collectionIds replaces State.collectionIds, while modalName and eventName go into
         * Command2.SendPersonalRecommendation.
         */
        data class PersonalRecommendationCollected(
            val collectionIds: List<Long>,
            val modalName: String?,
            val eventName: String,
        ) : Effect

        /**
         * collectionIds replaces the State list, while collectionId and eventName go into
         * Command2.SendCollection.
         */
        data class CollectionCollected(
            val collectionIds: List<Long>,
            val collectionId: Long,
            val eventName: String
        ) : Effect

        /**
         * Stores the region and, for most intentions, opens the city selector. RegionGotError
         * opens it too, without changing State.
         */
        data class RegionGot(val region: Region2) : Effect
        data object RegionGotError : Effect
        /**
         * Unlike LocationChanged, this also empties feedItems, and it starts no reload in
         * effectToIntention.
         */
        data class RegionChanged(val region: Region2) : Effect
        /**
         * Keeps feedItems and, unless the intention is LoadContent or CancelAuth, triggers
         * LoadContent.
         */
        data class LocationChanged(val region: Region2) : Effect

        /**
         * State is untouched; only Command2.ShowChangeLocation carries the region.
         */
        data class LocationChangedShowed(val region: Region2) : Effect

        /**
         * The only effect that writes State.hasNextPage. It also clears every loading and error
         * flag for both the first and the next pages.
         */
        data class FeedItemsGot(
            val feedItems: List<FeedItem>,
            val hasNextPage: Boolean,
        ) : Effect

        data class SyncedEventsUp(
            val feedItems: List<FeedItem>
        ) : Effect

        /**
         * The only writer of State.filters.
         */
        data class FiltersLoaded(
            val filters: List<CompositeFilter>
        ) : Effect

        /**
         * The only writer of State.promoBanners.
         */
        data class GotPromoBanners(
            val promoBanners: List<PromoBanner>
        ) : Effect

        data object TnpsBannerHided : Effect
        /**
         * Hides the banner and hands url to Command2.ShowTnpsDialog.
         */
        data class TnpsDialogShowed(val url: String) : Effect
        data object LocationPermissionRequested : Effect

        data object LocationPermissionProcessed : Effect

        data object UnauthorizedFlowNotified : Effect
        data object AnonymousLiked : Effect
        data object ItemsInvalidated : Effect
        /**
         * UpSyncError is ignored by all three lambdas.
         */
        data object UpSyncError : Effect

        /**
         * Changes no State; effectToIntention turns it into the UpdateCurrentState intention with
         * the same two skip flags.
         */
        data class UpdateCurrentState(
            val skipVenueCheck: Boolean,
            val skipReviewCheck: Boolean,
        ) : Effect
        /**
         * ShowVenueRecommendation and ErrorAddingNearVenue only forward nearVenue to commands of
         * the same name.
         */
        data class ShowVenueRecommendation(val nearVenue: NearVenue) : Effect
        data class ErrorAddingNearVenue(val nearVenue: NearVenue) : Effect

        /**
         * Review effects change no State. A new-event review goes to ShowNewEventContentReview,
         * while dlc and event reviews both go to ShowContentReview.
         */
        data class NewEventContentReviewGot(val review: Review): Effect
        data class DlcContentReviewGot(val dlcReview: DlcReview): Effect
        data class EventContentReviewGot(val eventReview: EventReview): Effect

        /**
         * filters pass unchanged into Command2.ShowCalendarFilter.
         */
        data class CalendarDateTransformed(val filters: List<Filter3>) : Effect
        /**
         * This effect and DeeplinkAvailable only forward their link to commands of the same name.
         */
        data class OpenedAppLink(val appLink: AppLink2) : Effect
        data class DeeplinkAvailable(val deeplink: AppLink3) : Effect
        /**
         * Added customer events, dlcs and venues each become a Show command carrying the added
         * item; VenueAdded's customerVenue becomes ShowVenue.venue.
         */
        data class CustomerEventAdded(val customerEvent: CustomerEvent) : Effect
        data class DlcAdded(val dlc: Dlc) : Effect
        data class VenueAdded(val customerVenue: Venue) : Effect
    }

    // Actions produced only by sideEffectMapper; none of them is stored in State.
    sealed interface Command2 {
        /**
         * ShowFilter, ShowAuth, ShowCalendar and ShowSearch come straight from the intention of
         * the same name, whatever the effect.
         */
        data object ShowFilter : Command2
        data object ShowAuth : Command2
        data object UpdateCashback : Command2
        data object ShowContentRatingThanks : Command2
        data object RequestAppStoreRating : Command2
        data object AppStoreRated : Command2
        data object TnpsBannerShowed : Command2
        data object ShowCalendar : Command2
        data object ShowSearch : Command2
        /**
         * Built from the ShowCitySelector intention and from the RegionGot or RegionGotError
         * effects.
         */
        data object ShowCitySelector : Command2
        data object AskToEnableGeolocation : Command2
        data object ShowUnauthorizedAlert : Command2
        data object ShowAnonymousLikeAlert : Command2

        /**
         * liveId is copied from the ShowReviewCloseConfirmation intention and may be null.
         */
        data class ShowReviewCloseConfirmation(val liveId: String?) : Command2
        /**
         * impression is copied from the ShowReviewSentSuccess intention.
         */
        data class ReviewSentSuccessShowed(val impression: Int) : Command2
        data object ReviewSentErrorShowed : Command2
        data class ShowUrl(val url: String) : Command2

        /**
         * Takes either DlcReview or EventReview through their shared ReviewContent type.
         */
        data class ShowContentReview(
            val reviewContent: ReviewContent,
        ) : Command2

        /**
         * Narrower than ShowContentReview, since it takes only a Review.
         */
        data class ShowNewEventContentReview(
            val reviewContent: Review,
        ) : Command2

        data class ShowDetail(val eventsCollection: EventsCollection) : Command2
        /**
         * Exactly one of id and alias is non-null: the primary constructor is private, and each
         * public constructor fills one and nulls the other. This is not a data class, so two
         * instances are equal only when they are the same object.
         */
        class ShowAlias private constructor(val id: Long?, val alias: String?) : Command2 {
            constructor(id: Long) : this(
                id = id,
                alias = null,
            )
            /**
             * Used for Effect.OpenedEvent, whose alias is a String.
             */
            constructor(alias: String) : this(
                id = null,
                alias = alias,
            )
        }
        data class ShowCompositeFilterSearch(val compositeFilter: CompositeFilter) : Command2
        data class ShowTnpsDialog(val url: String): Command2
        /**
         * Leaves out the collectionIds of CollectionCollected, which go to State instead.
         */
        data class SendCollection(
            val collectionId: Long,
            val eventName: String
        ) : Command2
        data class SendPersonalRecommendation(
            val modalName: String?,
            val eventName: String,
        ) : Command2

        data class ShowChangeLocation(val region: Region2) : Command2
        data class ShowVenueRecommendation(val nearVenue: NearVenue) : Command2
        data class ShowErrorAddingNearVenue(val nearVenue: NearVenue) : Command2
        data class ShowCalendarFilter(val filters: List<Filter3>) : Command2
        data class OpenedAppLink(val appLink: AppLink2) : Command2
        data class DeeplinkAvailable(val deeplink: AppLink3) : Command2
        data class ShowCustomerEvent(val customerEvent: CustomerEvent) : Command2
        data class ShowDlc(val dlc: Dlc) : Command2
        data class ShowVenue(val venue: Venue) : Command2
    }

    // region has no default, so every State starts with one. All other fields start empty, false
    // or null, except canShowUnauthorizedAlert and canRequestLocationPermission, which start true
    // and are only ever set to false by the reducer.
    data class State(
        val region: Region2,
        val filters: List<CompositeFilter> = listOf(),
        val promoBanners: List<PromoBanner> = listOf(),
        val isAuthenticated: Boolean = false,
        val canShowUnauthorizedAlert: Boolean = true,
        val canRequestLocationPermission: Boolean = true,
        val locationPermissionRequested: Boolean = false,
        val showTnps: Boolean = false,
        val tnpsUrl: String? = null,
        val collectionIds: List<Long> = listOf(),
        val feedItems: List<FeedItem> = listOf(),
        val hasNextPage: Boolean = false,
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val isError: Boolean = false,
        val isErrorMore: Boolean = false,
        val isNetworkNotAvailable: Boolean = false,
        val isNetworkNotAvailableMore: Boolean = false,
    )
}
