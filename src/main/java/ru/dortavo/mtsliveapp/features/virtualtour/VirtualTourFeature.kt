/*
 * Keeps the virtual tour screen's state in an MVI loop. DlcActor answers each wish, given the
 * current State, with a LiveData of effects; the reducer folds each effect into a new State; and
 * the news publisher derives at most one News from the action, effect and state. Initialize loads
 * the gallery and playlist once and checks location. Location readings select or seek to the
 * nearest part, player reports keep the current part and position in state, and SavePlayerState
 * persists them. The actor is created with the feature and keeps one flag across wishes.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.content.DlcManifest
import app.content.GalleryImage
import app.content.MediaPlayerItem
import app.domain.event.GeoPoint
import location.LocationService
import location.cancelLocationRequest
import location.canRequestLocation
import location.hasPermission
import location.requestLocation
import app.media.AppScreen
import mvi.BaseFeature
import mvi.merge
import app.core.common.PermissionType
import app.feed.GalleryPlaybackDetailsMapper
import app.data.api.DownloadDao
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

/**
 * The same type serves as wish and action, with an identity wishToAction. The actor is built here
 * once per feature, so its playlist flag lasts as long as the feature does.
 */
class VirtualTourFeature(
    initialState: State,
    dlcId: String,
    dlcTitle: String,
    startPartId: String?,
    locationService: LocationService,
    dlcStateRepository: DownloadDao,
    getGalleryPlaybackDetailsInteractor: GalleryPlaybackDetailsMapper,
) : BaseFeature<VirtualTourFeature.Wish, VirtualTourFeature.Wish, VirtualTourFeature.Effect, VirtualTourFeature.State, VirtualTourFeature.News>(
    initialState = initialState,
    wishToAction = { it },
    actor = DlcActor(
        dlcId = dlcId,
        dlcTitle = dlcTitle,
        startPartId = startPartId,
        locationService = locationService,
        dlcStateRepository = dlcStateRepository,
        getGalleryPlaybackDetails = getGalleryPlaybackDetailsInteractor
    ),
    reducer = { state, effect ->
        when (effect) {
            is Effect.PlaybackPositionChanged -> {
                // Both the index and the position come from the player's report, which is how the
                // current part follows playback.
                state.copy(
                    currentPartIndex = effect.partIndex,
                    currentPlaybackPosition = effect.playbackPosition,
                )
            }
            is Effect.ModeChanged -> {
                // Reached only for a real change, since the actor answers a repeat of the current
                // mode with NoEffect.
                state.copy(mode = effect.newMode)
            }
            is Effect.LocationAvailabilityChanged -> {
                // Unlike the permission effect below, this can also set availability to false.
                state.copy(isLocationAvailable = effect.locationAvailable)
            }
            is Effect.GeolocationPermissionGranted -> {
                state.copy(isLocationAvailable = true)
            }
            is Effect.GeoLocationRequested, is Effect.PartSeekRequested -> {
                // These change no state: a seek request matters only for its news, and
                // GeoLocationRequested publishes no news either. NoEffect, GeolocationDisabled and
                // PartFound reach the else branch and also leave state as it is.
                state
            }

            is Effect.GalleryItemsLoaded -> {
                // Holds one list of images per part, which the binder reads at currentPartIndex.
                state.copy(galleryItems = effect.galleryItems)
            }

            is Effect.PlaylistLoaded -> {
                // Only the download flags are stored; the playlist items and the selected id leave
                // through PlaylistReady news rather than through state.
                state.copy(downloadedUrls = effect.downloadedUrls)
            }

            else -> state
        }
    },
    newsPublisher = { action, effect, state ->
        when {
            // Wish doubles as the action (wishToAction is identity), so user intents are compared
            // here directly. Action checks come before the effect checks.
            action == Wish.NavigateBack -> {
                // Published whatever the effect is; the actor answers NavigateBack with NoEffect.
                News.NavigatedBack
            }

            action == Wish.ShowPlaybackError -> {
                News.ErrorPlayingChapter
            }

            // A disabled-location result is turned into a request for the UI to prompt the user to
            // enable location.
            effect == Effect.GeolocationDisabled -> {
                News.RequestGeoLocation
            }

            // The binder answers a seek by showing that chapter, and a selection by switching the
            // player's item.
            effect is Effect.PartSeekRequested -> {
                News.SeekToPart(partIndex = effect.partIndex)
            }

            effect is Effect.PartFound -> {
                News.PartSelected(partIndex = effect.partIndex)
            }

            effect is Effect.PlaylistLoaded -> {
                // For PlaylistLoaded the reducer changes only downloadedUrls, so the part id,
                // index and position read here are the same whether state is taken before or after
                // that effect.
                News.PlaylistReady(
                    selectedPartId = effect.selectedPartId,
                    playlistItems = effect.playlistItems,
                    currentPartId = state.currentPartId,
                    partIndex = state.currentPartIndex,
                    playbackPosition = state.currentPlaybackPosition
                )
            }

            else -> {
                // Any other effect, such as GeoLocationRequested, ModeChanged or
                // PlaybackPositionChanged, publishes nothing.
                null
            }
        }
    },
) {

    // Each wish maps to exactly one branch of DlcActor.invoke.
    sealed interface Wish {
        /**
         * Loads the gallery and playlist once and runs a non-forced location check.
         */
        data object Initialize : Wish

        data object CheckGeolocation : Wish
        class LocationChecked(val locationAvailable: Boolean) : Wish
        data object EnableGeolocation : Wish
        data object CancelEnableGeolocation : Wish
        data object GeolocationPermissionGranted : Wish

        /**
         * Repeating the current mode yields NoEffect.
         */
        class ModeSelected(val mode: AppScreen) : Wish
        /**
         * Selects the manifest part nearest to these coordinates.
         */
        class GeoLocationUpdated(val coordinates: GeoPoint) : Wish
        data object NavigateBack : Wish
        data object ShowPlaybackError : Wish

        data object SavePlayerState : Wish
        /**
         * Carries the player's current item and position; these are stored only if either one
         * differs from state.
         */
        class PlaybackPositionSaved(val partIndex: Int, val playbackPosition: Long) : Wish
    }

    sealed interface Effect {
        /**
         * Returned for wishes that change nothing; news for NavigateBack and ShowPlaybackError
         * still come from the action.
         */
        data object NoEffect : Effect

        class GalleryItemsLoaded(val galleryItems: List<List<GalleryImage>>) : Effect

        /**
         * downloadedUrls pairs each playlist item's audio URL with its cached flag, in playlist
         * order.
         */
        class PlaylistLoaded(
            val downloadedUrls: List<Pair<String, Boolean>>,
            val selectedPartId: String?,
            val playlistItems: List<MediaPlayerItem>,
        ) : Effect

        class ModeChanged(val newMode: AppScreen) : Effect
        class LocationAvailabilityChanged(val locationAvailable: Boolean) : Effect
        data object GeoLocationRequested : Effect
        /**
         * Never reduced; it only turns into RequestGeoLocation news.
         */
        data object GeolocationDisabled : Effect
        /**
         * Produced both by an explicit grant and by a location check that finds location on with
         * fine permission.
         */
        data object GeolocationPermissionGranted : Effect
        class PartSeekRequested(val partIndex: Int) : Effect
        class PartFound(val partIndex: Int) : Effect

        class PlaybackPositionChanged(
            val partIndex: Int,
            val playbackPosition: Long,
        ) : Effect
    }

    // currentPartIndex and currentPlaybackPosition have no defaults and come from the caller; mode
    // starts as Gallery and location as unavailable.
    data class State(
        val dlcTitle: String,
        val manifest: DlcManifest,
        val galleryItems: List<List<GalleryImage>>? = null,
        val currentPartIndex: Int,
        val currentPlaybackPosition: Long,
        val mode: AppScreen = AppScreen.Gallery,
        val isLocationAvailable: Boolean = false,
        val downloadedUrls: List<Pair<String, Boolean>> = emptyList()
    ) {
        constructor(dlcTitle: String, dlcManifest: DlcManifest, selectedPartIndex: Int, playbackPositionMs: Long) :
            this(dlcTitle = dlcTitle, manifest = dlcManifest, currentPartIndex = selectedPartIndex, currentPlaybackPosition = playbackPositionMs)

        /**
         * These are the manifest's raw parts, which are also what findNearestPart searches. The
         * playlist items sent with PlaylistReady come from the mapper instead.
         */
        val playlistItems
            get() = manifest.data.parts

        /**
         * This is null when the manifest has no current part, and PlaylistReady forwards it
         * unchanged.
         */
        val currentPartId
            get() = manifest.data.currentPart?.id
    }

    // One-shot outcomes that the binder's onNews handles instead of storing.
    sealed interface News {
        /**
         * selectedPartId carries the actor's startPartId; currentPartId, partIndex and
         * playbackPosition are read from state when the news is published.
         */
        class PlaylistReady(
            val selectedPartId: String?,
            val playlistItems: List<MediaPlayerItem>,
            val currentPartId: Int?,
            val partIndex: Int,
            val playbackPosition: Long
        ) : News

        class PartSelected(val partIndex: Int) : News
        class SeekToPart(val partIndex: Int) : News
        data object RequestGeoLocation : News
        data object NavigatedBack : News
        data object ErrorPlayingChapter : News
    }

    // Runs one wish against the current state and returns the effects as LiveData. Immediate
    // answers come as a MutableLiveData that already holds one effect, and work that suspends runs
    // in a liveData builder on the given context.
    class DlcActor(
        private val dlcId: String,
        private val dlcTitle: String,
        private val startPartId: String?,
        private val locationService: LocationService,
        private val dlcStateRepository: DownloadDao,
        private val getGalleryPlaybackDetails: GalleryPlaybackDetailsMapper
    ) : (CoroutineContext, Wish, State) -> LiveData<out Effect> {

        /**
         * Stays true for the rest of this actor's life once the first load begins.
         */
        private var playlistLoaded: Boolean = false

        override fun invoke(
            context: CoroutineContext,
            wish: Wish,
            state: State
        ): LiveData<out Effect> {
            // The when is an expression over a sealed interface, so a new Wish will not compile
            // until it gets a branch here.
            return when (wish) {
                is Wish.Initialize -> {
                    getPlaybackDetailsWithLocation(context, state)
                }

                is Wish.ModeSelected -> {
                    onModeChanged(
                        mode = wish.mode,
                        currentMode = state.mode
                    )
                }
                is Wish.EnableGeolocation -> {
                    enableGeolocation()
                }

                is Wish.CancelEnableGeolocation -> {
                    disableGeolocation()
                }

                is Wish.GeoLocationUpdated -> {
                    findNearestPart(
                        coordinates = wish.coordinates,
                        state = state
                    )
                }

                is Wish.NavigateBack -> {
                    // Nothing to do here; the news publisher reacts to the wish itself.
                    emitNoEffect()
                }

                is Wish.ShowPlaybackError -> {
                    emitNoEffect()
                }

                is Wish.CheckGeolocation -> {
                    // Forced, unlike the checks that Initialize and LocationChecked run.
                    checkLocation(isForceCheck = true)
                }

                is Wish.LocationChecked -> {
                    applyLocationChecked(wish)
                }

                is Wish.GeolocationPermissionGranted -> {
                    emitPermissionGranted()
                }

                is Wish.PlaybackPositionSaved -> {
                    updatePlayerState(
                        dispatcher = context,
                        state = state,
                        newPartIndex = wish.partIndex,
                        newPlaybackPosition = wish.playbackPosition
                    )
                }

                is Wish.SavePlayerState -> {
                    savePlayerState(
                        dispatcher = context,
                        state = state
                    )
                }
            }
        }

        /**
         * Emits PlaybackPositionChanged only on a change. With state at part 2 and 5000 ms, a
         * report of 2 and 5000 emits nothing, while 2 and 6000 emits the new position.
         */
        private fun updatePlayerState(
            dispatcher: CoroutineContext,
            state: State,
            newPartIndex: Int,
            newPlaybackPosition: Long,
        ): LiveData<out Effect> {
            // The block runs once the returned LiveData is observed, on the given context.
            return liveData(
                context = dispatcher,
                block = {
                    if (state.currentPartIndex != newPartIndex ||
                        state.currentPlaybackPosition != newPlaybackPosition
                    ) {
                        emit(
                            Effect.PlaybackPositionChanged(
                                partIndex = newPartIndex,
                                playbackPosition = newPlaybackPosition
                            )
                        )
                    }

                }
            )
        }

        private fun hasFineLocationPermission(): Boolean {
            // The permission is passed by enum ordinal, so reordering PermissionType changes which
            // permission is checked.
            return locationService.hasPermission(PermissionType.VirtualTourFineLocation.ordinal)
        }

        /**
         * Holds its effect from creation, so the first observer receives it.
         */
        private fun emitPermissionGranted(): MutableLiveData<Effect.GeolocationPermissionGranted> {
            return MutableLiveData(Effect.GeolocationPermissionGranted)
        }

        /**
         * A forced check skips canRequestLocation entirely.
         */
        private fun hasLocationAccess(isForceCheck: Boolean): Boolean {
            return isForceCheck || locationService.canRequestLocation()
        }

        private fun applyLocationChecked(wish: Wish.LocationChecked): LiveData<out Effect> {
            // A reported availability is applied first, and then the same non-forced check as
            // Initialize runs again.
            return merge(
                MutableLiveData(Effect.LocationAvailabilityChanged(locationAvailable = wish.locationAvailable)),
                checkLocation(isForceCheck = false)
            )
        }

        private fun emitNoEffect(): LiveData<Effect> {
            return MutableLiveData(Effect.NoEffect)
        }

        private fun disableGeolocation(): LiveData<out Effect> {
            // Cancelling stops the location request, and the state, including isLocationAvailable,
            // is left as it was.
            locationService.cancelLocationRequest()
            return emitNoEffect()
        }

        /**
         * The request starts on this call, before the returned LiveData is observed; its effect
         * changes no state and publishes no news.
         */
        private fun enableGeolocation(): LiveData<out Effect> {
            locationService.requestLocation()
            return MutableLiveData(Effect.GeoLocationRequested)
        }

        /**
         * From Gallery, choosing Map gives ModeChanged(Map), while choosing Gallery again gives
         * NoEffect.
         */
        private fun onModeChanged(mode: AppScreen, currentMode: AppScreen): LiveData<out Effect> {
            return MutableLiveData(
                if (mode != currentMode) {
                    Effect.ModeChanged(newMode = mode)
                } else {
                    Effect.NoEffect
                }
            )
        }

        private fun savePlayerState(
            dispatcher: CoroutineContext,
            state: State,
        ): LiveData<out Effect> {
            // This persists the index and position already in state and emits no effect. Positions
            // reach state only through PlaybackPositionSaved.
            return liveData(
                context = dispatcher,
                block = {
                    dlcStateRepository.updateProgress(
                        dlcId,
                        state.currentPartIndex,
                        state.currentPlaybackPosition
                    )
                }
            )
        }

        /**
         * Initialize gets both the one-time load and a non-forced location check as one merged
         * LiveData.
         */
        private fun getPlaybackDetailsWithLocation(
            dispatcher: CoroutineContext,
            state: State
        ): LiveData<out Effect> {
            return merge(
                getPlaybackDetails(dispatcher, state),
                checkLocation(isForceCheck = false)
            )
        }

        /**
         * The result is NoEffect when location is on without fine permission, and when location is
         * off and a non-forced check may not request it.
         */
        private fun checkLocation(isForceCheck: Boolean): LiveData<out Effect> {
            return MutableLiveData(
                when {
                    // A forced check (CheckGeolocation) reports disabled location even when
                    // canRequestLocation() is false. Non-forced checks stay silent in that case.
                    !locationService.isLocationEnabled && hasLocationAccess(isForceCheck) -> {
                        Effect.GeolocationDisabled
                    }
                    // When location is on and fine permission is held, this yields the same effect
                    // as an explicit grant, and the reducer sets isLocationAvailable to true.
                    locationService.isLocationEnabled && hasFineLocationPermission() -> {
                        Effect.GeolocationPermissionGranted
                    }
                    else -> {
                        Effect.NoEffect
                    }
                }
            )
        }

        /**
         * Emits the gallery images first and the playlist second, both taken from one
         * buildPlaybackDetails result.
         */
        private fun getPlaybackDetails(
            dispatcher: CoroutineContext,
            state: State
        ): LiveData<out Effect> {
            return liveData(
                context = dispatcher,
                block = {
                    // The playlist is loaded only once per actor.
                    if (playlistLoaded) return@liveData

                    playlistLoaded = true

                    val result = getGalleryPlaybackDetails.buildPlaybackDetails(
                        dlcTitle,
                        state.manifest
                    )

                    val playlistItems = result.playlistItems

                    emit(
                        Effect.GalleryItemsLoaded(galleryItems = result.galleryItems)
                    )

                    emit(
                        Effect.PlaylistLoaded(
                            downloadedUrls = playlistItems.map { it.audioUrl to it.isCached },
                            selectedPartId = startPartId,
                            playlistItems = playlistItems
                        )
                    )

                }
            )
        }

        /**
         * Distance is compared in raw latitude and longitude degrees, not on the globe. For
         * example, parts at (0,0) and (0,3) and a reading at (0,1) give 1 and 4, so part 0 wins;
         * on a tie, minByOrNull keeps the first index.
         */
        private fun findNearestPart(
            coordinates: GeoPoint,
            state: State
        ): LiveData<out Effect> {
            // These are the same manifest parts that State.playlistItems returns, so an index
            // found here is a part index.
            val availableCoordinates = state.manifest.data.parts.map { it.coordinates }

            // This picks the part whose latitude and longitude are closest to the reading. With no
            // parts, nothing matches and the result is NoEffect.
            val coordinateIndex = availableCoordinates.indices.minByOrNull {
                val latDelta = availableCoordinates[it].latitude - coordinates.latitude
                val lonDelta = availableCoordinates[it].longitude - coordinates.longitude
                // The square root is left out, since only the order of the distances matters.
                latDelta * latDelta + lonDelta * lonDelta
            }

            return MutableLiveData(
                when {
                    coordinateIndex == null -> Effect.NoEffect
                    // Parts two or more indices away from the current one are reported as a seek
                    // and become News.SeekToPart, while neighbours or the current part become
                    // PartFound and News.PartSelected. For example, with currentPartIndex 2, a
                    // match at 5 seeks, and a match at 3 or 1 only selects.
                    abs(coordinateIndex - state.currentPartIndex) > 1 -> Effect.PartSeekRequested(
                        partIndex = coordinateIndex
                    )
                    else -> Effect.PartFound(partIndex = coordinateIndex)
                }
            )
        }
    }
}
