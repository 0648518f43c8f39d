/*
 * Runs one feed refresh pass as a cold flow of effects: it first reports any change in sign-in or
 * region, then takes at most one follow-up action, chosen in a fixed order of priority.
 */
package feed.intentions

import analytics.DebugLogger
import auth.AuthService
import app.content.Region2
import app.content.ReviewContent
import app.core.common.PermissionType
import app.data.api.DownloadController
import app.data.api.PlayerController
import app.deeplink.AppLink3
import app.deeplink.DeeplinkDeferrer
import app.feed2.GetNearVenueInteractor
import app.feed2.GetReviewContentInteractor
import app.feed2.NearVenueRefreshChecker
import app.recommendations.RecommendationsRepository
import platform.LocationService
import platform.NetworkService
import contentrating.ContentReviewRepository
import feed2.FeedIntentionHandler.PendingStateUpdate
import feed2.FeedViewModel
import feed2.FeedViewModel.Effect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

/**
 * The three flags are fixed for one pass. isHidden is handed to the pause callback, and the two
 * skip flags turn off the venue branch and the review branch.
 */
internal data class UpdateCurrentState(
    val isHidden: Boolean = false,
    val skipVenueCheck: Boolean = false,
    val skipReviewCheck: Boolean = false
) : FeedIntent {
    /**
     * The handler's form of [invoke]: the same values in the same order, under the names of the
     * handler's fields (processing is whether the unauthorized alert was shown, skipVenueCheck
     * whether the review check is done, onSetSkipReviewCheck pauses state updates).
     */
    fun updateState(
        state: FeedViewModel.State,
        processing: Boolean,
        isFeatureEnabled: Boolean,
        skipVenueCheck: Boolean,
        authService: AuthService,
        reviewContentInteractor: GetReviewContentInteractor,
        nearVenueInteractor: GetNearVenueInteractor,
        canShowVenueRecommendation: NearVenueRefreshChecker,
        propertiesRepository: PlayerController,
        deeplinkDeferrer: DeeplinkDeferrer,
        locationService: LocationService,
        feedRepository: RecommendationsRepository,
        analyticsService: DebugLogger,
        networkService: NetworkService,
        eventsMetadataRepository: DownloadController,
        contentReviewRepository: ContentReviewRepository,
        onSetSkipReviewCheck: (Boolean) -> Boolean,
        onSetPendingStateUpdate: (PendingStateUpdate) -> Unit,
        onSetProcessing: (Boolean) -> Unit,
        onSetSkipVenueCheck: (Boolean) -> Unit,
    ): Flow<Effect> = invoke(
        state, processing, isFeatureEnabled, skipVenueCheck, authService, reviewContentInteractor,
        nearVenueInteractor, canShowVenueRecommendation, propertiesRepository, deeplinkDeferrer,
        locationService, feedRepository, analyticsService, networkService, eventsMetadataRepository,
        contentReviewRepository, onSetSkipReviewCheck, onSetPendingStateUpdate, onSetProcessing,
        onSetSkipVenueCheck,
    )

    /**
     * Nothing runs until the returned flow is collected. Each collection reads auth, player and
     * location state again, so two collections can emit different effects.
     */
    operator fun invoke(
        state: FeedViewModel.State,
        isAuthAlertShown: Boolean,
        isRegionChangeEnabled: Boolean,
        isReviewCheckDone: Boolean,
        authService: AuthService,
        getReviewContent: GetReviewContentInteractor,
        getNearVenue: GetNearVenueInteractor,
        canShowVenueRecommendation: NearVenueRefreshChecker,
        propsRepo: PlayerController,
        deeplinkDeferrer: DeeplinkDeferrer,
        locationService: LocationService,
        feedRepository: RecommendationsRepository,
        analyticsService: DebugLogger,
        networkService: NetworkService,
        eventsMetadataRepo: DownloadController,
        contentReviewRepo: ContentReviewRepository,
        onChangeStateUpdatePaused: (Boolean) -> Boolean,
        onUpdatePendingState: (PendingStateUpdate) -> Unit,
        onChangeAuthShowed: (Boolean) -> Unit,
        onChangeReviewShown: (Boolean) -> Unit
    ): Flow<Effect> {
        return flow {
            // When the callback returns true, the pass stops before it emits anything. The pass
            // only records its two skip flags, so a later pass can replay them.
            if (onChangeStateUpdatePaused(isHidden)) {
                onUpdatePendingState(PendingStateUpdate(skipVenueCheck, skipReviewCheck))
                return@flow
            }

            // Both values are read once and reused below, so every check in this pass sees the
            // same snapshot.
            val isAuthenticated = authService.isAuthorized()
            val playerRegion = propsRepo.getState()
            var shouldUpdateFeed = false

            // If both sign-in and region changed, AuthStatusChanged and RegionChanged are emitted,
            // followed by a single ItemsInvalidated and a single CashbackUpdated.
            if (state.isAuthenticated != isAuthenticated) {
                emit(Effect.AuthStatusChanged(isAuthenticated))
                shouldUpdateFeed = true
            }
            // This alert needs the old state and the current state both to be signed out, and the
            // alert must not already have been shown this session. The callback marks it shown
            // before the effect goes out.
            if (!state.isAuthenticated && !isAuthenticated &&
                !isAuthAlertShown && propsRepo.isActive()
            ) {
                onChangeAuthShowed.invoke(true)
                emit(Effect.UnauthorizedFlowNotified)
            }
            if (state.region.id != playerRegion.id) {
                emit(Effect.RegionChanged(playerRegion))
                shouldUpdateFeed = true
            }

            if (shouldUpdateFeed) {
                emit(Effect.ItemsInvalidated)
                emit(Effect.CashbackUpdated)
            }

            // While a location permission request is pending, only the status effects above are
            // emitted.
            if (state.locationPermissionRequested) {
                return@flow
            }

            // The lazy delegate means the deferrer is read only if the when reaches the deeplink
            // branch.
            val deeplink by lazy { deeplinkDeferrer.get() }
            when {
                // The branches are tested from top to bottom and each one ends the pass, so their
                // order sets the priority. For example, an inactive player with location off on
                // first launch asks for geolocation and never reaches findRegion.
                !propsRepo.isActive() && !locationService.isLocationEnabled &&
                        locationService.isFirstLaunch -> {
                    emit(Effect.EnableGeolocationAsked)
                    return@flow
                }

                // Because of short-circuiting, the permission check and request runs only after
                // all the earlier conditions hold.
                locationService.isLocationEnabled && !propsRepo.isActive() &&
                        !locationService.hasLocationPermissions() &&
                        state.canRequestLocationPermission &&
                        hasFineLocationPermission(locationService) -> {
                    emit(Effect.LocationPermissionRequested)
                    return@flow
                }

                // This branch catches every inactive case that the two branches above did not
                // take.
                !propsRepo.isActive() -> {
                    findRegion(
                        state = state,
                        locationService = locationService,
                        feedRepository = feedRepository,
                        analyticsService = analyticsService,
                        networkService = networkService,
                        propsRepo = propsRepo
                    )
                    return@flow
                }

                // This branch needs the feature flag, a player that is active but not ready, and a
                // region in the state that differs from the player's.
                isRegionChangeEnabled && propsRepo.isActive() &&
                        !propsRepo.isReady() &&
                        state.region.id != playerRegion.id -> {
                    changeRegionLocation(
                        region = state.region,
                        locationService = locationService,
                        recommendationsRepository = feedRepository,
                        analyticsService = analyticsService,
                        playerController = propsRepo
                    )
                    return@flow
                }

                // runCatching is inline, so the return@flow inside it leaves the whole flow. If
                // the venue lookup throws, the pass ends with no effect.
                !skipVenueCheck && locationService.isLocationEnabled && propsRepo.isActive() &&
                        locationService.hasLocationPermissions() && isAuthenticated -> {
                    runCatching {
                        val nonNullNearVenue = getNearVenue.getNearVenue()
                        // A recommendation is shown only for a non-null venue that the checker
                        // says needs a refresh. Otherwise the pass asks for another update with
                        // the venue check skipped, so the next pass can go on to the later
                        // branches.
                        if (nonNullNearVenue != null && canShowVenueRecommendation.needsRefresh(nonNullNearVenue)) {
                            emit(Effect.ShowVenueRecommendation(nonNullNearVenue))
                            return@flow
                        }
                        emit(
                            Effect.UpdateCurrentState(
                                skipVenueCheck = true,
                                skipReviewCheck = skipReviewCheck
                            )
                        )
                    }
                    return@flow
                }

                // The review branch runs only for a signed-in user, when this intent does not skip
                // it and the caller reports the check as not done yet.
                !skipReviewCheck && !isReviewCheckDone && isAuthenticated -> {
                    fetchReviews(
                        getReviewContent = getReviewContent,
                        contentReviewRepo = contentReviewRepo,
                        onReviewShown = { shownReviews ->
                            onChangeReviewShown(shownReviews)
                        }
                    )
                    return@flow
                }

                !isAuthenticated && state.canShowUnauthorizedAlert -> {
                    emit(Effect.UnauthorizedFlowNotified)
                    return@flow
                }

                // A local variable with a delegate cannot be smart-cast, so the explicit cast is
                // needed even after the is check.
                deeplink is AppLink3 -> {
                    emit(Effect.DeeplinkAvailable(deeplink as AppLink3))
                    return@flow
                }

                // After an invalidation the reload brings the items: the list read before it is stale.
                !shouldUpdateFeed -> {
                    // The cached feed items are passed through the events metadata step and every
                    // resulting effect is forwarded. When shouldUpdateFeed is true, no branch
                    // matches and the pass ends here.
                    emitAll(
                        flow = SyncEventsUp.withEventsMetadata(
                            feedItems = state.feedItems,
                            eventsMetadataRepo = eventsMetadataRepo
                        )
                    )
                    return@flow
                }
            }
        }
    }

    /**
     * The request code is the enum entry's ordinal, so reordering PermissionType changes the code
     * that a permission result is matched against.
     */
    private fun hasFineLocationPermission(
        locationService: LocationService
    ) = locationService.checkAndRequestLocationPermission(
        requestCode = PermissionType.Feed2AccessFineLocation.ordinal
    )

    private suspend fun FlowCollector<Effect>.findRegion(
        state: FeedViewModel.State,
        locationService: LocationService,
        feedRepository: RecommendationsRepository,
        analyticsService: DebugLogger,
        networkService: NetworkService,
        propsRepo: PlayerController
    ) {
        // A failed or empty location stream gives null here, and getRegion is still called with
        // that null location.
        val location = runCatching {
            locationService.listenGeolocation().first()
        }.getOrNull()
        val newRegion = runCatching {
            feedRepository.getRegion(location)
        }
        // Every region error is logged, but RegionGotError is emitted only while the network is
        // connected. That way an offline failure stays silent to the screen.
        newRegion.exceptionOrNull()?.let { exception ->
            analyticsService.logError(exception)
            if (networkService.isConnected()) {
                emit(Effect.RegionGotError)
            }
        }
        // When no region is found, the player is left as it is and no effect follows the possible
        // error.
        val nonNullRegion = newRegion.getOrNull() ?: return
        // The player is pointed at the found region and stopped before RegionGot is emitted.
        propsRepo.seekTo(nonNullRegion.id, nonNullRegion.name)
        propsRepo.stop()
        emit(Effect.RegionGot(nonNullRegion))
        // For example, with state region 5 and found region 7, the effects are RegionGot,
        // CashbackUpdated and ItemsInvalidated. If the found region is 5, only RegionGot is
        // emitted.
        if (nonNullRegion.id != state.region.id) {
            emit(Effect.CashbackUpdated)
            emit(Effect.ItemsInvalidated)
        }
    }

    private suspend fun FlowCollector<Effect>.fetchReviews(
        getReviewContent: GetReviewContentInteractor,
        contentReviewRepo: ContentReviewRepository,
        onReviewShown: (Boolean) -> Unit
    ) {
        // skipVenueCheck here is this intent's property. The onStart emission happens once, before
        // the first result, and onReviewShown is then called once for each result the interactor
        // emits.
        getReviewContent()
            .onStart {
                // Emitted to the feed collector so the review check is not started again
                this@fetchReviews.emit(Effect.UpdateCurrentState(skipVenueCheck, true))
            }
            .collect { result ->
                val review = result.getOrNull()
                // A failed result becomes null and so takes the null branch of the check.
                val hasShown = checkAvailableReviews(
                    review = review,
                    contentReviewRepo = contentReviewRepo
                )
                onReviewShown(hasShown)
            }
    }

    private suspend fun FlowCollector<Effect>.checkAvailableReviews(
        review: ReviewContent?,
        contentReviewRepo: ContentReviewRepository
    ): Boolean {
        // The branches are tested in order, so the first matching type decides. An exception from
        // saving or emitting is swallowed and counts as not shown.
        val hasShown = runCatching {
            when(review) {
                is ReviewContent.EventReview -> {
                    // For example, an EventReview is saved, then EventContentReviewGot is emitted,
                    // then ReviewShown is emitted, and the function returns true.
                    contentReviewRepo.saveReview(review)
                    emit(Effect.EventContentReviewGot(review))
                    true
                }

                is ReviewContent.DlcReview -> {
                    contentReviewRepo.saveReview(review)
                    emit(Effect.DlcContentReviewGot(review))
                    true
                }

                is ReviewContent.Unavailable -> {
                    // An unavailable review is saved so it is remembered, but nothing is shown.
                    contentReviewRepo.saveReview(review)
                    false
                }

                is ReviewContent.Review -> {
                    // A plain Review is shown without being saved to the repository.
                    emit(Effect.NewEventContentReviewGot(review))
                    true
                }

                null -> {
                    // No review content asks again for an update with the review check skipped,
                    // keeping this intent's venue flag.
                    emit(Effect.UpdateCurrentState(skipVenueCheck, true))
                    false
                }

                else -> false
            }
        }.getOrDefault(false)
        // ReviewShown always follows the type-specific effect and is emitted only when something
        // was shown.
        if (hasShown) {
            emit(Effect.ReviewShown)
        }
        return hasShown
    }

    /**
     * This works like findRegion, but a lookup failure is only logged and no error effect is
     * emitted. The player's region is left unchanged.
     */
    private suspend fun FlowCollector<Effect>.changeRegionLocation(
        region: Region2,
        locationService: LocationService,
        recommendationsRepository: RecommendationsRepository,
        analyticsService: DebugLogger,
        playerController: PlayerController
    ) {
        val location = runCatching {
            locationService.listenGeolocation().first()
        }.getOrNull()
        val newRegion = runCatching {
            recommendationsRepository.getRegion(location)
        }
        newRegion.exceptionOrNull()?.let { exception ->
            analyticsService.logError(exception)
        }
        val nonNullNewRegion = newRegion.getOrNull() ?: return
        // A differing region turns the player on and asks for the location change to be shown. If
        // the IDs match, nothing happens.
        if (nonNullNewRegion.id != region.id) {
            playerController.setActive(true)
            emit(Effect.LocationChangedShowed(nonNullNewRegion))
        }
    }
}
