package app.media

import com.google.android.exoplayer2.Player

/**
 * Extension function to create a playback position listener for this player.
 */
fun Player.createPositionListener(
    intervalMs: Long = 1000L,
    listener: (positionMs: Long) -> Unit,
): PlaybackPositionListener = PlaybackPositionListener(this, intervalMs, listener)
