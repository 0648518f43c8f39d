package platform

import app.domain.event.GeoPoint
import kotlinx.coroutines.flow.Flow

/**
 * Location permission, settings and the device's position, for the feed's region and near venues.
 */
interface LocationService {
    val isFirstLaunch: Boolean

    val isLocationEnabled: Boolean

    fun requestLocationPermission(requestCode: Int): Boolean

    fun checkAndRequestLocationPermission(requestCode: Int): Boolean

    fun hasLocationPermissions(): Boolean

    fun openLocationSettings()

    fun markFirstLaunchDone()

    fun listenGeolocation(): Flow<GeoPoint>
}
