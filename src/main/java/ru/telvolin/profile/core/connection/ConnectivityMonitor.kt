/*
 * Tracks whether the device is online by registering a default-network callback and folding its
 * events into one immutable CurrentNetwork snapshot. Every change goes through updateState, which
 * applies an update function under a lock on mutableState and posts the result. Observers see only
 * the Boolean that isOnline derives from it. connect and disconnect each return early when the
 * listening flag already matches.
 */
package ru.telvolin.profile.core.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ru.telvolin.profile.core.net.ConnectivityChecker

/**
 * Менеджер соединения
 */
internal class ConnectivityMonitor(
    context: Context,
    private val networkChecker: ConnectivityChecker
) : ConnectionController {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = ConnectivityCallback(this)
    /**
     * This field holds the current state. The LiveData receives it through postValue, which can
     * merge rapid posts, so observers may skip intermediate snapshots.
     */
    private var currentNetwork = createInitialState()
    val mutableState = MutableLiveData(currentNetwork)
    private val liveState = mutableState
        .map { isOnline(it) }

    override fun connect() {
        if (synchronized(mutableState) { currentNetwork.isListening }) return
        // A fresh snapshot replaces the old one rather than a copy of it. This drops stale
        // capabilities and the blocked flag, and it re-reads availability from the checker.
        updateState(mutableState) { createInitialState().copy(isListening = true) }
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun disconnect() {
        if (!synchronized(mutableState) { currentNetwork.isListening }) return
        updateState(mutableState, ClearListeningUpdate)
        connectivityManager.unregisterNetworkCallback(callback)
    }

    override fun observeState(): LiveData<Boolean> {
        return liveState
    }

    private fun createInitialState(): CurrentNetwork {
        return CurrentNetwork(
            isListening = false,
            networkCapabilities = null,
            isAvailable = networkChecker.isOnline(),
            isBlocked = false
        )
    }

    /**
     * The lock is taken on liveData, which every shown caller passes as mutableState, so updates
     * serialise with the checks in connect and disconnect.
     */
    fun updateState(
        liveData: MutableLiveData<CurrentNetwork>,
        update: (CurrentNetwork) -> CurrentNetwork
    ) {
        synchronized(liveData) {
            currentNetwork = update(currentNetwork)
            mutableState.postValue(currentNetwork)
        }
    }

    private companion object {

        /**
         * With the network available and not blocked, null capabilities give true. Capabilities
         * with INTERNET and VALIDATED over Wi-Fi give true, but the same capabilities over
         * Bluetooth alone give false.
         */
        private fun isOnline(state: CurrentNetwork): Boolean {
            if (!state.isAvailable || state.isBlocked) return false
            val capabilities = state.networkCapabilities ?: return true
            return capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) && capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            ) && (
                    capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_VPN
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    )
                    )
        }
    }
}
