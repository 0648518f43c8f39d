/*
 * Stores the latest capabilities, which isOnline then checks instead of trusting availability
 * alone, until lost or unavailable clears them.
 */
package ru.telvolin.profile.core.connection

import android.net.NetworkCapabilities

internal class SetCapabilitiesUpdate(
    private val capabilities: NetworkCapabilities
) : (CurrentNetwork) -> CurrentNetwork {
    override fun invoke(current: CurrentNetwork): CurrentNetwork {
        return current.copy(networkCapabilities = capabilities)
    }
}
