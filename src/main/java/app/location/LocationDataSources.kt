package app.location

import android.location.Criteria
import app.location2.AddressWrapper
import app.location2.LocationWrapper

/**
 * One fix from the platform LocationManager, or an empty location when none comes.
 */
interface LocationManagerDataSource {
    suspend fun requestLocation(accuracy: Int = Criteria.ACCURACY_COARSE): LocationWrapper
}

/**
 * The fused location provider: the last fix, and the address of a fix.
 */
interface FusedLocationDataSource {
    suspend fun getLocation(): LocationWrapper

    suspend fun sendLocation(locationWrapper: LocationWrapper?): AddressWrapper
}
