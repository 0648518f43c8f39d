/*
 * Holds playback state for observers: each method posts one PlaybackState to the LiveData, and
 * some also record it as suspendable. updatePlayerState pairs the last recorded suspendable with a
 * visibility map into playerState, so it has no effect until one of the recording calls has run.
 * LiveData.value is set directly, so these methods must be called on the main thread.
 */
package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.telvolin.push.player.PlaybackState
import ru.telvolin.push.player.PlayerState
import ru.telvolin.push.player.Suspendable

class PlayerViewModel : ViewModel() {

    private val playbackStateLive = MutableLiveData<PlaybackState>()
    val playbackState: LiveData<PlaybackState> = playbackStateLive

    /**
     * Changed only by startPlayback, pausePlayback, setBuffering, setCompleted, setPrepared and
     * setSeeking; stopPlayback, setIdle and setError leave it at its previous value.
     */
    var suspendable: Suspendable? = null
        private set

    var playerState: PlayerState? = null
        private set

    fun startPlayback() {
        suspendable = PlaybackState.ActiveState.StartingState
        playbackStateLive.value = PlaybackState.ActiveState.StartingState
    }

    fun pausePlayback() {
        suspendable = PlaybackState.ActiveState.PreparingState
        playbackStateLive.value = PlaybackState.ActiveState.PreparingState
    }

    fun stopPlayback() {
        playbackStateLive.value = PlaybackState.ErrorState
    }

    fun setIdle() {
        playbackStateLive.value = PlaybackState.StoppedState
    }

    fun setError() {
        playbackStateLive.value = PlaybackState.IdleState
    }

    fun setBuffering() {
        suspendable = PlaybackState.ActiveState.BufferedActiveState
        playbackStateLive.value = PlaybackState.ActiveState.BufferedActiveState
    }

    fun setCompleted() {
        suspendable = PlaybackState.PausedState
        playbackStateLive.value = PlaybackState.PausedState
    }

    fun setPrepared() {
        suspendable = PlaybackState.SuspendedPlayingState
        playbackStateLive.value = PlaybackState.SuspendedPlayingState
    }

    fun setSeeking() {
        suspendable = PlaybackState.SuspendedPausedState
        playbackStateLive.value = PlaybackState.SuspendedPausedState
    }

    /**
     * While suspendable is null this does nothing and any earlier playerState stays; otherwise
     * each call replaces playerState with a new one.
     */
    fun updatePlayerState(visibilities: Map<Int, Boolean>) {
        suspendable?.let {
            playerState = PlayerState(it, visibilities)
        }
    }

}
