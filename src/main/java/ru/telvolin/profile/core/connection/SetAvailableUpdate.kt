/*
 * Applied on onAvailable, it marks the network available and keeps all other fields.
 */
package ru.telvolin.profile.core.connection

internal object SetAvailableUpdate : (CurrentNetwork) -> CurrentNetwork {
    override fun invoke(current: CurrentNetwork): CurrentNetwork {
        return current.copy(isAvailable = true)
    }
}
