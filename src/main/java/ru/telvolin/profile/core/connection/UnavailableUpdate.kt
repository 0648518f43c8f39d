/*
 * Applied on onUnavailable, it clears the same fields as ClearNetworkUpdate: capabilities and
 * availability.
 */
package ru.telvolin.profile.core.connection

internal object UnavailableUpdate : (CurrentNetwork) -> CurrentNetwork {
    override fun invoke(current: CurrentNetwork): CurrentNetwork {
        return current.copy(networkCapabilities = null, isAvailable = false)
    }
}
