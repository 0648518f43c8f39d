/*
 * Tracks the device's default network as a NetworkType state flow, and whether it runs over a VPN
 * as a boolean flow. The constructor registers a default-network callback built from a main-looper
 * handler and a runnable that recomputes both values. It then computes them once right away.
 */
package app.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow

public class NetworkStateMonitor(
    context: Context
) {
    /**
     * The !! makes construction throw if no ConnectivityManager is available.
     */
    private val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!

    private val networkStateFlow = MutableStateFlow(NetworkType.INITIAL)
    public val networkState: MutableStateFlow<NetworkType>
        get() = networkStateFlow

    private val vpnActiveFlow = MutableStateFlow(false)
    public val vpnActive: MutableStateFlow<Boolean>
        get() = vpnActiveFlow

    init {
        val handler = Handler(Looper.getMainLooper())
        val retryRunnable = Runnable { updateNetworkState() }
        val callback = NetworkRetryCallback(handler, retryRunnable)
        connectivityManager.registerDefaultNetworkCallback(callback)
        updateNetworkState()
    }

    private fun updateNetworkState() {
        val caps = connectivityManager.activeNetwork?.let {
            connectivityManager.getNetworkCapabilities(it)
        }

        // No active network or no capabilities gives NO_INTERNET, and a cellular transport gives
        // CELLULAR. Every other transport, wired included, is reported as WIFI.
        networkStateFlow.value = when {
            caps == null -> NetworkType.NO_INTERNET
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            else -> NetworkType.WIFI
        }
        // Without capabilities the VPN flag keeps its previous value instead of being reset.
        if (caps != null) {
            val hasVpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            // Retry until the VPN flag is stored atomically.
            while (true) {
                val expect = vpnActiveFlow.value
                if (vpnActiveFlow.compareAndSet(expect, hasVpn)) break
            }
        }
    }
}
