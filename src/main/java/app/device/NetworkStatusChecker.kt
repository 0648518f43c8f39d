/*
 * Reports network state in two ways: a manually set online flag that the companion object shares
 * across instances, and a live check of the active network.
 */
package app.device

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import platform.NetworkService

class NetworkStatusChecker(
	private val connectivityManager: ConnectivityManager
) : NetworkService {
	override var isOnline: Boolean
		get() = online
		set(value) {
			online = value
		}

	override val hasInternetCapability: Boolean
		get() {
			val network = connectivityManager.activeNetwork
			val capabilities = connectivityManager.getNetworkCapabilities(network)
			// A missing capabilities object gives false.
			return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				?: false
		}

	companion object {
		// Признак онлайн-режима, общий для всех экземпляров
		private var online = true
	}
}
