/*
 * State update for disconnect that clears only the listening flag and leaves the network fields as
 * they are.
 */
package ru.telvolin.profile.core.connection

internal object ClearListeningUpdate : (CurrentNetwork) -> CurrentNetwork {
    override fun invoke(current: CurrentNetwork): CurrentNetwork {
        return current.copy(isListening = false)
    }
}
