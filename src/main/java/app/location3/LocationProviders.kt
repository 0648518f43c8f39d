/*
 * Report whether the GPS or the network location provider is enabled; a null manager, or an
 * exception from the check, gives false.
 */
package app.location3

import android.location.LocationManager

fun LocationManager?.isGpsEnabled(): Boolean = runCatching {
    this?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
}.getOrDefault(false)

fun LocationManager?.isNetworkEnabled(): Boolean = runCatching {
    this?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
}.getOrDefault(false)
