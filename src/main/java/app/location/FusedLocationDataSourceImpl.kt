package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import app.location2.AddressWrapper
import app.location2.LocationWrapper
import app.location2.toLocationWrapper
import app.permissions.hasLocationPermission
import app.time.Clock

/**
 * [FusedLocationDataSource] from the platform: the newest last known fix of all location providers,
 * and the place of a fix by the platform's geocoder. No permission, no fix or no geocoder gives an
 * empty answer.
 */
internal class FusedLocationDataSourceImpl(
    private val context: Context,
    private val timeSource: Clock,
    private val locationManager: LocationManager?,
) : FusedLocationDataSource {

    @SuppressLint("MissingPermission")
    override suspend fun getLocation(): LocationWrapper {
        val manager = locationManager?.takeIf { context.hasLocationPermission() }
        val newest = manager?.allProviders.orEmpty()
            .mapNotNull { runCatching { manager?.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        return newest.toLocationWrapper(timeSource.now())
    }

    @Suppress("DEPRECATION")
    override suspend fun sendLocation(locationWrapper: LocationWrapper?): AddressWrapper {
        val location = locationWrapper?.origin ?: return AddressWrapper()
        if (!Geocoder.isPresent()) return AddressWrapper()
        val address = runCatching {
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        }.getOrNull() ?: return AddressWrapper()
        return AddressWrapper(locality = address.locality.orEmpty(), countryCode = address.countryCode.orEmpty())
    }
}
