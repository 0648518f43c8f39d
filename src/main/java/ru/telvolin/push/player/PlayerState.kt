package ru.telvolin.push.player

import androidx.annotation.Keep

/** The wrapper class to hold visibility
 *  and current state of a player.
 */
@Keep
class PlayerState(
    val playbackState: Suspendable,
    val visibilities: Map<Int, Boolean>,
) {

    /**
     * For example: "PausedState. {1=true}".
     */
    override fun toString(): String = "${playbackState::class.simpleName}. $visibilities"
}
