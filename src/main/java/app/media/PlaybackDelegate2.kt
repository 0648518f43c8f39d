/*
 * Exposes player events as a flow: collecting this object collects the shared flow created by the
 * public constructor, so collectors receive whatever subclasses pass to dispatchEvent. Subclasses
 * supply the player and the playback callbacks, and dispatchEvent emits only once the lifecycle
 * owner is at least started.
 */
package app.media

import com.google.android.exoplayer2.Player
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import app.content.MediaPlayerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Base class for handling player events and exposing them as a flow of [PlaybackEvent]s.
 */
abstract class PlaybackDelegate2 private constructor(
    val lifecycleOwner: LifecycleOwner,
    val events: MutableSharedFlow<PlaybackEvent>,
) : Flow<PlaybackDelegate2.PlaybackEvent> by events {

    /**
     * The default MutableSharedFlow has no replay or buffer, so an event emitted while nothing
     * collects is dropped, and emit suspends until every collector takes it.
     */
    constructor(lifecycleOwner: LifecycleOwner) : this(lifecycleOwner, MutableSharedFlow())

    abstract val player: Player

    abstract fun onPlaybackStarted()

    abstract fun onPlaybackPaused()

    abstract fun onPlaybackEnded()

    abstract fun onPlaylistChanged(mediaItems: List<MediaPlayerItem>, startIndex: Int, startPositionMs: Long)

    abstract fun onMediaItemIndexChanged(index: Int)

    abstract fun onPlaybackReleased()

    protected fun dispatchEvent(event: PlaybackEvent) {
        // Each event gets its own coroutine in the owner's lifecycleScope, which is cancelled on
        // destroy, discarding any event still waiting for the started state.
        lifecycleOwner.lifecycleScope.launch {
            // The emission runs inside a suspend block bound to the owner's lifecycle
            lifecycleOwner.whenStarted {
                events.emit(event)
            }
        }
    }

    sealed interface PlaybackEvent {
        object NoOpEvent : PlaybackEvent
        data class UpdatePlaybackPosition(val position: Long) : PlaybackEvent
        data class MediaItemChanged(val newMediaItemIndex: Int) : PlaybackEvent
        data class CheckMustMediaItemChanged(val newMediaItemIndex: Int) : PlaybackEvent
        data class IsPlayingChanged(val isPlaying: Boolean) : PlaybackEvent
        data class PlayerError(val error: Exception) : PlaybackEvent
    }
}
