package ru.telvolin.sso.logger.detectors

import android.content.Context
import android.net.NetworkCapabilities

/** Whether the device routes its traffic through a VPN. */
internal class DeviceDetector(context: Context) : ConnectivityDetector(context) {
    fun isVpn(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}
