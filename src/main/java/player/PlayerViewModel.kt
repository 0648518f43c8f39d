package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.telvolin.push.player.PlaybackState
import ru.telvolin.push.player.PlayerState
import ru.telvolin.push.player.Suspendable

/**
 * The push SDK player's state: what the screen shows, and what it keeps while it is paused.
 *
 * setIdle starts over; startPlayback and setCompleted load the video, setPrepared plays it;
 * setBuffering waits for the network, pausePlayback reports a failed video, setSeeking reloads it;
 * stopPlayback pauses the screen and setError brings back what was paused.
 */
class PlayerViewModel : ViewModel() {

    private val state = MutableLiveData<PlaybackState>()

    val playbackState: LiveData<PlaybackState> = state

    /**
     * The overlays' visibility and the playing state, saved when the screen pauses.
     */
    var playerState: PlayerState? = null
        private set

    /**
     * The current state, when the screen keeps it across a pause.
     */
    val suspendable: Suspendable?
        get() = state.value as? Suspendable

    private var paused: Suspendable? = null

    fun setIdle() = move(PlaybackState.Initial)

    fun startPlayback() = move(PlaybackState.Loading)

    fun setCompleted() = move(PlaybackState.Loading)

    fun setPrepared() = move(PlaybackState.Playing)

    fun setBuffering() = move(PlaybackState.Error.NetworkFailed)

    fun pausePlayback() = move(PlaybackState.Error.ServiceFailed)

    fun setSeeking() = move(PlaybackState.Updating)

    fun stopPlayback() {
        paused = suspendable
        move(PlaybackState.Paused)
    }

    fun setError() {
        if (paused != null) {
            paused = null
            move(PlaybackState.Resumed)
        }
    }

    fun updatePlayerState(visibilities: Map<Int, Boolean>) {
        playerState = PlayerState(suspendable ?: PlaybackState.Paused, visibilities)
    }

    private fun move(next: PlaybackState) {
        state.value = next
    }
}
