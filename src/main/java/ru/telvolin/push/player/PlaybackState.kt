package ru.telvolin.push.player

import androidx.annotation.Keep

@Keep
sealed class PlaybackState {
    /**
     * ActiveState's objects sit one level deeper, so SuspendableStatesInitializer scans them in a
     * separate pass.
     */
    sealed class ActiveState : PlaybackState() {
        object StartingState : ActiveState(), Suspendable

        object PreparingState : ActiveState(), Suspendable

        object BufferedActiveState : ActiveState(), Suspendable
    }

    object PausedState : PlaybackState(), Suspendable

    object SuspendedPlayingState : PlaybackState(), Suspendable

    /**
     * Stopped, Error and Idle do not implement Suspendable and so never appear in
     * suspendableStates.
     */
    object StoppedState : PlaybackState()

    object ErrorState : PlaybackState()

    object IdleState : PlaybackState()

    object SuspendedPausedState : PlaybackState(), Suspendable

    companion object {

        /**
         * A set of states that are related to the [Suspendable] interface.
         */
        private val suspendableStates by lazy(SuspendableStatesInitializer)
    }
}
