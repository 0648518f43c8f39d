package app.media

import S4.i1_2

/**
 * Extension function to create a playback position listener for this player.
 */
fun i1_2.createPositionListener(
    intervalMs: Long = 1000L,
    listener: (positionMs: Long) -> Unit,
): PlaybackPositionListener = PlaybackPositionListener(this, intervalMs, listener)
