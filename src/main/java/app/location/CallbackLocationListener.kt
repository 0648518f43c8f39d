/*
 * Adapts a Kotlin callback to the platform LocationListener: each location fix is passed to
 * onNewLocation, while provider enable, disable and status events are ignored.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Implementation of [LocationListener] from [LocationManager]
 */
internal class CallbackLocationListener(private val onNewLocation: (Location) -> Unit) :
    LocationListener {

    override fun onLocationChanged(location: Location) {
        onNewLocation(location)
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
}
