/*
 * Checks runtime permissions by comparing checkSelfPermission with the granted constant; location
 * counts as held when either fine or coarse access is granted.
 */
package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

private const val PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED

internal fun Context.hasNetworkStatePermission() = checkSelfPermission(
    Manifest.permission.ACCESS_NETWORK_STATE,
) == PERMISSION_GRANTED

internal fun Context.hasCoarseLocationPermission(): Boolean = checkSelfPermission(
    Manifest.permission.ACCESS_COARSE_LOCATION,
) == PERMISSION_GRANTED

internal fun Context.hasFineLocationPermission(): Boolean =
    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED

internal fun Context.hasLocationPermission() =
    hasFineLocationPermission() || hasCoarseLocationPermission()

/**
 * Both functions would compile to the same static signature taking a Context, so this renamed one
 * avoids the JVM clash.
 */
@JvmName("hasNetworkStatePermissionOf")
internal fun hasNetworkStatePermission(context: Context) = context.hasNetworkStatePermission()
