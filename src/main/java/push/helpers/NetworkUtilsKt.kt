/*
 * Checks the active network and finds this app's launcher activity. The availability helpers test
 * different things: isNetworkAvailable checks the transport type, while isInternetAvailable checks
 * for validated internet access.
 */
package push.helpers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    val network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Only Wi-Fi or cellular count, so an active Ethernet network gives false. A null network or
    // null capabilities also give false.
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
}

internal fun Context.isNetworkUnavailable(): Boolean = !isNetworkAvailable()

fun Context.getLauncherActivityClassName(): String? {
    val intent = Intent().apply {
        action = Intent.ACTION_MAIN
        addCategory(Intent.CATEGORY_LAUNCHER)
    }

    val resolveInfos = intent.queryActivities(this)

    // The query returns launcher activities from every app on the device, so matching on this
    // app's package picks its own. The result is null when the app declares none.
    return resolveInfos.find {
        it.activityInfo.packageName == packageName
    }?.activityInfo?.name
}

fun Context.isNetworkConnected(): Boolean = isNetworkAvailable()

/**
 * Whether the default network has been checked to reach the internet, not only to be connected.
 */
fun Context.isInternetAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // The transport is not checked here, so a validated Ethernet network returns true.
    return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
