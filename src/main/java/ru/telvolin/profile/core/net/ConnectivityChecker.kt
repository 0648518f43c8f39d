/*
 * Answers NetworkChecker through the platform ConnectivityManager's deprecated activeNetworkInfo.
 */
package ru.telvolin.profile.core.net

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks ConnectivityManager whether the active network is connected.
 */
class ConnectivityChecker(private val context: Context) : NetworkChecker {

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean {
        // A missing or unexpected service counts as offline rather than throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // With no active network this is null, which also reads as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isOnline(): Boolean = isConnected()
}
