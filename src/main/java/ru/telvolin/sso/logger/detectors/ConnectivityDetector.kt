/*
 * Sorts the active network by its transports. Subclasses reuse capabilities() to read other
 * transports, as DeviceDetector does for the VPN check.
 */
package ru.telvolin.sso.logger.detectors

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Reads the active network's transports from the ConnectivityManager. */
open class ConnectivityDetector(context: Context) : NetworkDetector {
    private val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    protected fun capabilities(): NetworkCapabilities? =
        runCatching { manager.getNetworkCapabilities(manager.activeNetwork) }.getOrNull()

    override fun networkType(): String {
        // Capabilities are null when the lookup throws or finds no active network, and that gives
        // "none".
        val caps = capabilities() ?: return "none"
        // Wi-Fi is checked before cellular, so a network with both transports reports "wifi"; one
        // with neither reports "other".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    }
}
