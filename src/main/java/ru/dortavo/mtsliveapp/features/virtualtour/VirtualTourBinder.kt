/*
 * Wires one virtual tour screen to two stores once render is called. LiveData observers read the
 * tour feature's state and news and the player feature's state and side effects. Coroutines in the
 * lifecycle scope collect actions from the screen, map, chapters and player controls. Each tour
 * state is rebuilt into UI states for every child view at once, and news become player intentions,
 * one-shot screen events or a navigation step.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.gallery.ChaptersFragment
import app.gallery.ChaptersFragment.ChapterItem
import app.gallery.GalleryUi
import app.gallery.MapUi
import app.gallery.MapUi.RouteItem
import app.gallery.PlayerUi
import app.gallery.VirtualTourUi
import app.media.AppScreen
import app.media.LocationEvent
import flower.LifecycleAwareFlower
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mvi.MviBinder
import navigation.SuspendingConsumer
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.MediaPlayerEffect
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.MediaPlayerIntention
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerOutput
import ru.dortavo.mtsliveapp.features.virtualtour.MediaPlayerFeature.PlayerState2
import ru.dortavo.mtsliveapp.features.virtualtour.VirtualTourFeature.News
import ru.dortavo.mtsliveapp.features.virtualtour.VirtualTourFeature.Wish
import tracking.InAppEventsTracker

/**
 * Joins the virtual tour: the tour's state drives the screen, the map, the gallery, the chapters
 * and the player's controls; their actions become the tour's wishes and the player's intentions;
 * the tour's news configure the player, move it to a part, open dialogs or leave the screen.
 * The player's position flows back into the tour, so the current part follows playback.
 */
internal class VirtualTourBinder(
    lifecycleOwner: LifecycleOwner,
    private val mapUi: MapUi,
    private val galleryUi: GalleryUi,
    private val chaptersUi: ChaptersFragment,
    private val playerUi: PlayerUi,
    private val dlcId: String,
    private val dlcTitle: String,
    private val storeProvider: VirtualTourFeature,
    private val playerFeature: LifecycleAwareFlower<MediaPlayerIntention, MediaPlayerEffect, PlayerState2, PlayerOutput>,
    private val navEventConsumer: SuspendingConsumer,
    private val broadcastEvents: LiveData<BroadcastEvent>,
    private val profileReporter: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
) : MviBinder<VirtualTourUi>(lifecycleOwner) {

    /**
     * Rebuilt by show on every tour state. A selected route item is turned into a chapter index by
     * its position here, and an item that is not found (index -1) sends no event.
     */
    private var routeItems: List<RouteItem> = emptyList()

    /**
     * Each call registers a fresh set of observers and collectors tied to lifecycleOwner, so
     * calling it twice makes every event handled twice.
     */
    override fun render(value: VirtualTourUi) {
        val feature = storeProvider
        // Only the GeolocationPermissionGranted location event is passed on, and the tour turns it
        // into the effect that sets isLocationAvailable to true.
        broadcastEvents.observe(lifecycleOwner) {
            if (it == LocationEvent.GeolocationPermissionGranted) feature.onChanged(Wish.GeolocationPermissionGranted)
        }
        feature.state.observe(lifecycleOwner) { state -> show(value, state) }
        feature.news.observe(lifecycleOwner) { news -> onNews(value, news) }
        // Every Prepared state reports its item index and position. The actor emits a position
        // change only when either value differs from the tour's state, so repeated identical
        // reports leave the state unchanged.
        playerFeature.state.observe(lifecycleOwner) {
            if (it is PlayerState2.Prepared) feature.onChanged(Wish.PlaybackPositionSaved(it.currentItemIndex, it.playbackPosition))
        }
        // A player error travels as ShowPlaybackError, which the tour publishes as
        // ErrorPlayingChapter and onNews shows as a snackbar.
        playerFeature.sideEffects.observe(lifecycleOwner) {
            if (it == PlayerOutput.ErrorReported) feature.onChanged(Wish.ShowPlaybackError)
        }
        collect(value) { action ->
            when (action) {
                is VirtualTourUi.Action.ChapterSelected -> playerFeature.onChanged(MediaPlayerIntention.ChangePlayingItem(action.index))
                VirtualTourUi.Action.MapOpened -> feature.onChanged(Wish.EnableGeolocation)
                VirtualTourUi.Action.GalleryOpened -> feature.onChanged(Wish.CancelEnableGeolocation)
                VirtualTourUi.Action.MapClicked -> feature.onChanged(Wish.ModeSelected(AppScreen.Map))
                // Back leaves map mode for the gallery first. From the gallery, or before the tour
                // has any state, it asks to navigate back, and that request returns as
                // NavigatedBack news.
                VirtualTourUi.Action.BackClicked -> feature.onChanged(
                    if (feature.state.value?.mode == AppScreen.Map) Wish.ModeSelected(AppScreen.Gallery) else Wish.NavigateBack
                )
                VirtualTourUi.Action.NearMeClicked -> feature.onChanged(Wish.CheckGeolocation)
                VirtualTourUi.Action.StartedAction -> playerFeature.onChanged(MediaPlayerIntention.RestorePlaybackState)
                // The player saves its own state first. SavePlayerState then persists the part
                // index and position that the tour last received through PlaybackPositionSaved.
                VirtualTourUi.Action.StoppedAction -> {
                    playerFeature.onChanged(MediaPlayerIntention.SavePlaybackState)
                    feature.onChanged(Wish.SavePlayerState)
                }
                VirtualTourUi.Action.ResumedAction -> Unit
            }
        }
        collect(mapUi) { intent ->
            when (intent) {
                is MapUi.MapUiIntent.RouteSelected -> routeItems.indexOf(intent.routeItem)
                    .takeIf { it >= 0 }?.let { value.send(VirtualTourUi.Event.ShowChapter(it)) }
                // Either report also reruns the tour's non-forced location check.
                MapUi.MapUiIntent.LocationAvailable -> feature.onChanged(Wish.LocationChecked(true))
                MapUi.MapUiIntent.LocationUnavailable -> feature.onChanged(Wish.LocationChecked(false))
            }
        }
        collect(chaptersUi) { action ->
            if (action is ChaptersFragment.ChapterAction.OpenChapter) {
                playerFeature.onChanged(MediaPlayerIntention.ChangePlayingItem(action.index))
            }
        }
        // The player's outputs move it: Pause goes to the next part, Acknowledge back, Resume
        // 15 s back and NoOp 15 s on (VirtualTourPresenter).
        collect(playerUi) { event ->
            playerFeature.onChanged(
                when (event) {
                    PlayerUi.PlayerEvent.NextAction -> MediaPlayerIntention.Pause
                    PlayerUi.PlayerEvent.PreviousAction -> MediaPlayerIntention.Acknowledge
                    PlayerUi.PlayerEvent.RewindAction -> MediaPlayerIntention.Resume
                    PlayerUi.PlayerEvent.ForwardClick -> MediaPlayerIntention.NoOp
                }
            )
        }
        // Sent only after every observer and collector is registered, so the gallery, playlist and
        // location effects it starts reach them.
        feature.onChanged(Wish.Initialize)
    }

    private fun onNews(view: VirtualTourUi, news: News) {
        // PlaylistReady configures the player. triggerPlaylistItemIndex is the position of the
        // manifest part whose id equals the current part id, and it is null when there is no
        // state, no current part or no matching part (takeIf drops indexOfFirst's -1).
        when (news) {
            is News.PlaylistReady -> playerFeature.onChanged(
                MediaPlayerIntention.ConfigurePlayer(
                    customerDlcId = news.selectedPartId,
                    playlistItems = news.playlistItems,
                    triggerPlaylistItemIndex = news.currentPartId?.let { id ->
                        storeProvider.state.value?.playlistItems?.indexOfFirst { it.id == id }?.takeIf { it >= 0 }
                    },
                    initialPlaylistItemIndex = news.partIndex,
                    initialPlaybackPosition = news.playbackPosition,
                )
            )
            is News.PartSelected -> playerFeature.onChanged(MediaPlayerIntention.ChangePlayingItem(news.partIndex))
            is News.SeekToPart -> send(view, VirtualTourUi.Event.ShowChapter(news.partIndex))
            News.RequestGeoLocation -> send(view, VirtualTourUi.Event.ShowOptions)
            News.ErrorPlayingChapter -> send(view, VirtualTourUi.Event.ShowSnackbar)
            News.NavigatedBack -> navEventConsumer.process(VirtualTourState.Empty.INSTANCE)
        }
    }

    /**
     * Parts before the current index show as played, the current one as current and later ones as
     * unplayed. For example, with four parts and current 1, the route reads played, current,
     * unplayed, unplayed.
     */
    private fun show(view: VirtualTourUi, state: VirtualTourFeature.State) {
        val parts = state.playlistItems
        val current = state.currentPartIndex
        // Assigned synchronously, before the launch below, so a route selection that arrives after
        // this call resolves against the new list.
        routeItems = parts.mapIndexed { i, part ->
            val place = part.coordinates
            when {
                i < current -> RouteItem.PlayedRouteItem(place.latitude, place.longitude)
                i == current -> RouteItem.CurrentRouteItem(place.latitude, place.longitude)
                else -> RouteItem.UnplayedRouteItem(place.latitude, place.longitude)
            }
        }
        val chapters = parts.mapIndexed { i, part ->
            val number = (i + 1).toString()
            // A part counts as downloaded only if downloadedUrls has an entry at its index with a
            // true cached flag. With the default empty list, every chapter shows as not
            // downloaded.
            val downloaded = state.downloadedUrls.getOrNull(i)?.second == true
            when {
                i < current -> ChapterItem.PlayedItem(number, part.title, downloaded, part.id)
                i == current -> ChapterItem.CurrentItem(number, part.title, downloaded, part.id)
                else -> ChapterItem.UnplayedItem(number, part.title, downloaded, part.id)
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            view.emit(VirtualTourUi.UiState(state.mode, current, state.isLocationAvailable))
            mapUi.emit(
                MapUi.UiState(
                    isLocationAvailable = state.isLocationAvailable,
                    mode = state.mode,
                    routeItems = routeItems,
                    showRoute = state.manifest.data.settings?.hasRoute ?: true,
                )
            )
            // Shows the gallery images of the current part only; the list is empty until gallery
            // items load, or when the index has no entry.
            galleryUi.emit(GalleryUi.UiState(state.galleryItems?.getOrNull(current).orEmpty()))
            chaptersUi.emit(ChaptersFragment.UiState(chapters))
            // With current 1 of 4 parts, the counter reads 2 / 4 and a next track can be
            // requested; on part 4 of 4 it cannot. With no parts, the counter is empty and the
            // title falls back to dlcTitle.
            playerUi.emit(
                PlayerUi.UiState(
                    numberTotal = if (parts.isEmpty()) "" else "${current + 1} / ${parts.size}",
                    title = parts.getOrNull(current)?.title ?: dlcTitle,
                    canRequestNextTrack = current < parts.size - 1,
                )
            )
        }
    }

    /**
     * Each event is sent from its own coroutine, so onNews returns without waiting for the view.
     */
    private fun send(view: VirtualTourUi, event: VirtualTourUi.Event) {
        lifecycleOwner.lifecycleScope.launch { view.send(event) }
    }

    private fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) {
        lifecycleOwner.lifecycleScope.launch { flow.collect { action(it) } }
    }
}
