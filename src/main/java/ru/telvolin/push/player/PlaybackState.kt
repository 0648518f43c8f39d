/*
 * Models player playback as a closed set of singleton states, some grouped under ActiveState and
 * some marked Suspendable. The Error object and the companion expose alias names, and each alias
 * resolves through a getter to one fixed state object. The companion also keeps a lazily built set
 * of the Suspendable states.
 */
package ru.telvolin.push.player

import androidx.annotation.Keep

@Keep
sealed class PlaybackState {
    sealed class ActiveState : PlaybackState() {
        object StartingState : ActiveState(), Suspendable

        object PreparingState : ActiveState(), Suspendable

        object BufferedActiveState : ActiveState(), Suspendable
    }

    object PausedState : PlaybackState(), Suspendable

    object SuspendedPlayingState : PlaybackState(), Suspendable

    object StoppedState : PlaybackState()

    object ErrorState : PlaybackState()

    object IdleState : PlaybackState()

    object SuspendedPausedState : PlaybackState(), Suspendable

    /**
     * The player screen's names of the states that PlayerViewModel sets.
     */
    object Error {
        val NetworkFailed: PlaybackState get() = ActiveState.BufferedActiveState
        val ServiceFailed: PlaybackState get() = ActiveState.PreparingState
        val IntentError: PlaybackState get() = ActiveState.StartingState
    }

    /**
     * Each alias is a getter, so every access returns the same singleton. For example, Initial
     * always yields StoppedState.
     */
    companion object {
        val Initial: PlaybackState get() = StoppedState
        val Loading: PlaybackState get() = PausedState
        val Playing: PlaybackState get() = SuspendedPlayingState
        val Paused: PlaybackState get() = ErrorState
        val Resumed: PlaybackState get() = IdleState
        val Updating: PlaybackState get() = SuspendedPausedState

        /**
         * A set of states that are related to the [Suspendable] interface.
         */
        private val suspendableStates by lazy(SuspendableStatesInitializer)
    }
}
