package app.media

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A polling listener for playback position changes.
 *
 * @param player The player to monitor
 * @param intervalMs Polling interval in milliseconds
 * @param listener Callback invoked when position changes
 */
class PlaybackPositionListener(
    private val player: Player,
    private val intervalMs: Long,
    private val listener: (positionMs: Long) -> Unit,
) {
    /**
     * Main.immediate runs the listener and the player reads on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Starts at -1 so the first polled position, including 0, is reported.
     */
    private var lastPosition = -1L

    init {
        dispatchPlaybackPosition()
    }

    private fun dispatchPlaybackPosition() {
        scope.launch {
            while (true) {
                // Position is not reported while the player's state is 1
                if (player.playbackState != 1) {
                    val currentPosition = player.currentPosition
                    // Only changes are reported, so a paused player produces no repeated
                    // callbacks.
                    if (currentPosition != lastPosition) {
                        lastPosition = currentPosition
                        listener(currentPosition)
                    }
                }
                delay(intervalMs)
            }
        }
    }

    /**
     * Ends the polling; the owner calls it when it releases the player.
     */
    fun cancel() {
        scope.cancel()
    }

    companion object
}
