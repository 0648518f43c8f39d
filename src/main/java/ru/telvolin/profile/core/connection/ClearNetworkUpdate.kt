/*
 * State update used on onLost that drops the capabilities and marks the network unavailable,
 * keeping the blocked flag.
 */
package ru.telvolin.profile.core.connection

internal object ClearNetworkUpdate : (CurrentNetwork) -> CurrentNetwork {
    override fun invoke(current: CurrentNetwork): CurrentNetwork {
        return current.copy(networkCapabilities = null, isAvailable = false)
    }
}
