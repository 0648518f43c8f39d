package ru.dortavo.mtsliveapp.features.veltavo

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
import app.gallery.VeltaVoUi
import app.media.AppScreen
import app.media.LocationEvent
import flower.LifecycleAwareFlower
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mvi.MviBinder
import navigation.SuspendingConsumer
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerFeature.MediaPlayerEffect
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerFeature.MediaPlayerIntention
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerFeature.PlayerOutput
import ru.dortavo.mtsliveapp.features.veltavo.MediaPlayerFeature.PlayerState2
import ru.dortavo.mtsliveapp.features.veltavo.VeltaVoFeature.News
import ru.dortavo.mtsliveapp.features.veltavo.VeltaVoFeature.Wish
import tracking.InAppEventsTracker

/**
 * Joins the virtual tour: the tour's state drives the screen, the map, the gallery, the chapters
 * and the player's controls; their actions become the tour's wishes and the player's intentions;
 * the tour's news configure the player, move it to a part, open dialogs or leave the screen.
 * The player's position flows back into the tour, so the current part follows playback.
 */
internal class VeltaVoBinder(
    lifecycleOwner: LifecycleOwner,
    private val mapUi: MapUi,
    private val galleryUi: GalleryUi,
    private val chaptersUi: ChaptersFragment,
    private val playerUi: PlayerUi,
    private val dlcId: String,
    private val dlcTitle: String,
    private val storeProvider: VeltaVoFeature,
    private val playerFeature: LifecycleAwareFlower<MediaPlayerIntention, MediaPlayerEffect, PlayerState2, PlayerOutput>,
    private val navEventConsumer: SuspendingConsumer,
    private val broadcastEvents: LiveData<BroadcastEvent>,
    private val profileReporter: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
) : MviBinder<VeltaVoUi>(lifecycleOwner) {

    private var routeItems: List<RouteItem> = emptyList()

    override fun render(value: VeltaVoUi) {
        val feature = storeProvider
        broadcastEvents.observe(lifecycleOwner) {
            if (it == LocationEvent.GeolocationPermissionGranted) feature.onChanged(Wish.GeolocationPermissionGranted)
        }
        feature.state.observe(lifecycleOwner) { state -> show(value, state) }
        feature.news.observe(lifecycleOwner) { news -> onNews(value, news) }
        playerFeature.state.observe(lifecycleOwner) {
            if (it is PlayerState2.Prepared) feature.onChanged(Wish.PlaybackPositionSaved(it.currentItemIndex, it.playbackPosition))
        }
        playerFeature.sideEffects.observe(lifecycleOwner) {
            if (it == PlayerOutput.ErrorReported) feature.onChanged(Wish.ShowPlaybackError)
        }
        collect(value) { action ->
            when (action) {
                is VeltaVoUi.Action.ChapterSelected -> playerFeature.onChanged(MediaPlayerIntention.ChangePlayingItem(action.index))
                VeltaVoUi.Action.MapOpened -> feature.onChanged(Wish.EnableGeolocation)
                VeltaVoUi.Action.GalleryOpened -> feature.onChanged(Wish.CancelEnableGeolocation)
                VeltaVoUi.Action.MapClicked -> feature.onChanged(Wish.ModeSelected(AppScreen.Map))
                VeltaVoUi.Action.BackClicked -> feature.onChanged(
                    if (feature.state.value?.mode == AppScreen.Map) Wish.ModeSelected(AppScreen.Gallery) else Wish.NavigateBack
                )
                VeltaVoUi.Action.NearMeClicked -> feature.onChanged(Wish.CheckGeolocation)
                VeltaVoUi.Action.StartedAction -> playerFeature.onChanged(MediaPlayerIntention.RestorePlaybackState)
                VeltaVoUi.Action.StoppedAction -> {
                    playerFeature.onChanged(MediaPlayerIntention.SavePlaybackState)
                    feature.onChanged(Wish.SavePlayerState)
                }
                VeltaVoUi.Action.ResumedAction -> Unit
            }
        }
        collect(mapUi) { intent ->
            when (intent) {
                is MapUi.MapUiIntent.RouteSelected -> routeItems.indexOf(intent.routeItem)
                    .takeIf { it >= 0 }?.let { value.send(VeltaVoUi.Event.ShowChapter(it)) }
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
        // 15 s back and NoOp 15 s on (VeltaVoPresenter).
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
        feature.onChanged(Wish.Initialize)
    }

    private fun onNews(view: VeltaVoUi, news: News) {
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
            is News.SeekToPart -> send(view, VeltaVoUi.Event.ShowChapter(news.partIndex))
            News.RequestGeoLocation -> send(view, VeltaVoUi.Event.ShowOptions)
            News.ErrorPlayingChapter -> send(view, VeltaVoUi.Event.ShowSnackbar)
            News.NavigatedBack -> navEventConsumer.process(VeltaVoState.Empty.INSTANCE)
        }
    }

    private fun show(view: VeltaVoUi, state: VeltaVoFeature.State) {
        val parts = state.playlistItems
        val current = state.currentPartIndex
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
            val downloaded = state.downloadedUrls.getOrNull(i)?.second == true
            when {
                i < current -> ChapterItem.PlayedItem(number, part.title, downloaded, part.id)
                i == current -> ChapterItem.CurrentItem(number, part.title, downloaded, part.id)
                else -> ChapterItem.UnplayedItem(number, part.title, downloaded, part.id)
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            view.emit(VeltaVoUi.UiState(state.mode, current, state.isLocationAvailable))
            mapUi.emit(
                MapUi.UiState(
                    isLocationAvailable = state.isLocationAvailable,
                    mode = state.mode,
                    routeItems = routeItems,
                    showRoute = state.manifest.data.settings?.hasRoute ?: true,
                )
            )
            galleryUi.emit(GalleryUi.UiState(state.galleryItems?.getOrNull(current).orEmpty()))
            chaptersUi.emit(ChaptersFragment.UiState(chapters))
            playerUi.emit(
                PlayerUi.UiState(
                    numberTotal = if (parts.isEmpty()) "" else "${current + 1} / ${parts.size}",
                    title = parts.getOrNull(current)?.title ?: dlcTitle,
                    canRequestNextTrack = current < parts.size - 1,
                )
            )
        }
    }

    private fun send(view: VeltaVoUi, event: VeltaVoUi.Event) {
        lifecycleOwner.lifecycleScope.launch { view.send(event) }
    }

    private fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) {
        lifecycleOwner.lifecycleScope.launch { flow.collect { action(it) } }
    }
}
