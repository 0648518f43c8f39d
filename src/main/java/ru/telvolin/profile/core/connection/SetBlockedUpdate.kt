/*
 * Records the flag from onBlockedStatusChanged; a blocked network reads as offline whatever else
 * holds.
 */
package ru.telvolin.profile.core.connection

internal class SetBlockedUpdate(private val blocked: Boolean) : (CurrentNetwork) -> CurrentNetwork {
    override fun invoke(current: CurrentNetwork): CurrentNetwork {
        return current.copy(isBlocked = blocked)
    }
}
