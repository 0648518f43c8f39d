/*
 * Declares location access, covering fetching a location and resolving one to an address;
 * fetchLocation and lookupAddress just delegate to getLocation and sendLocation.
 */
package app.location

import app.location2.AddressWrapper
import app.location2.LocationWrapper

/**
 * Contract for communication with [LocationManager]
 */
interface LocationRepository {
    suspend fun sendLocation(locationWrapper: LocationWrapper?): AddressWrapper
    suspend fun getLocation(): LocationWrapper

    suspend fun fetchLocation(): LocationWrapper? = getLocation()

    suspend fun lookupAddress(locationWrapper: LocationWrapper?): AddressWrapper = sendLocation(locationWrapper)
}
