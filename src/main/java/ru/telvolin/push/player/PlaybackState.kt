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

    /**
     * The states the player screen renders.
     */
    object Initial : PlaybackState()

    object Loading : PlaybackState()

    object Playing : PlaybackState(), Suspendable

    object Paused : PlaybackState(), Suspendable

    object Resumed : PlaybackState()

    object Updating : PlaybackState()

    sealed class Error : PlaybackState() {
        object NetworkFailed : Error()

        object ServiceFailed : Error()

        object IntentError : Error()
    }

    companion object {

        /**
         * A set of states that are related to the [Suspendable] interface.
         */
        private val suspendableStates by lazy(SuspendableStatesInitializer)
    }
}
