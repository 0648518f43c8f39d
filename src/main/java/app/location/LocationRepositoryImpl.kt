/*
 * Resolves locations by preferring the fused source and falling back to the LocationManager
 * source, while address lookups go straight to the fused source.
 */
package app.location

import app.location2.AddressWrapper
import app.location2.LocationWrapper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Implementation of [LocationRepository]
 */
internal class LocationRepositoryImpl(
    private val fusedLocationDataSource: FusedLocationDataSource,
    private val lmDataSource: LocationManagerDataSource,
) : LocationRepository {
    override suspend fun sendLocation(locationWrapper: LocationWrapper?): AddressWrapper =
        fusedLocationDataSource.sendLocation(locationWrapper)

    override suspend fun getLocation(): LocationWrapper {
        val lastLoc = coroutineScope {
            async { fusedLocationDataSource.getLocation() }
        }.await()

        // A fused result with no origin is treated as no fix, so a fresh LocationManager request
        // is made; each coroutineScope waits for its async child, so the two steps run one after
        // the other.
        return if (lastLoc.origin != null) {
            lastLoc
        } else {
            coroutineScope {
                async { lmDataSource.requestLocation() }
            }.await()
        }
    }
}
