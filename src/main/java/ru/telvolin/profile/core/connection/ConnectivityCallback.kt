/*
 * Forwards system default-network callbacks to ConnectivityMonitor by turning each event into a
 * CurrentNetwork update function, which updateState applies under the monitor's lock. The network
 * argument is ignored, so every event changes the single tracked snapshot. Lost and unavailable
 * events both clear the capabilities, so isOnline then depends only on the availability and
 * blocked flags.
 */
package ru.telvolin.profile.core.connection

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal class ConnectivityCallback(
    private val monitor: ConnectivityMonitor
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.updateState(monitor.mutableState, SetAvailableUpdate)
    }

    override fun onLost(network: Network) {
        monitor.updateState(monitor.mutableState, ClearNetworkUpdate)
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        monitor.updateState(monitor.mutableState, SetBlockedUpdate(blocked))
    }

    override fun onUnavailable() {
        monitor.updateState(monitor.mutableState, UnavailableUpdate)
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        monitor.updateState(monitor.mutableState, SetCapabilitiesUpdate(capabilities))
    }
}
