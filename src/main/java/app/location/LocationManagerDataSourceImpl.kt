/*
 * Gets a single location fix from the platform LocationManager and returns it as a wrapper stamped
 * by the injected clock. Without location permission it returns at once a wrapper holding only the
 * current time. Otherwise a callback flow registers a listener on a dedicated background looper
 * and posts a ten-second fallback on that same looper. It then takes whichever value is sent
 * first, after which the listener is unregistered.
 */
package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.LocationManager
import android.os.Handler
import android.os.HandlerThread
import app.location2.LocationWrapper
import app.location2.toLocationWrapper
import app.logging2.Logger
import app.permissions.hasLocationPermission
import app.time.Clock
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Implementation of [LocationManagerDataSource] from [LocationManager]
 */
internal class LocationManagerDataSourceImpl(
    private val context: Context,
    private val timeSource: Clock,
    private val locationManager: LocationManager?
) : LocationManagerDataSource {
    //region Thread
    private val handlerThread = HandlerThread("locations_thread").apply {
        // Started at construction so its looper exists before any request registers a listener or
        // posts the timeout.
        start()
    }
    //endregion

    //region Access
    private fun hasLocationPermission(): Boolean =
        context.hasLocationPermission()
    //endregion

    //region Empty
    private fun emptyLocationOf(): LocationWrapper = LocationWrapper(
        timestamp = timeSource.now()
    )
    //endregion

    @SuppressLint("MissingPermission")
    override suspend fun requestLocation(accuracy: Int): LocationWrapper {
        return if (hasLocationPermission()) {
            callbackFlow {
                // trySend does not suspend, so it can be called from the listener while it runs on
                // the handler thread.
                val listener = CallbackLocationListener { location ->
                    trySend(location.toLocationWrapper(timeSource.now()))
                        .onFailure {
                            emptyLocationOf()
                        }
                }
                val criteria = Criteria().apply {
                    setAccuracy(accuracy)
                    setPowerRequirement(Criteria.POWER_MEDIUM)
                    isAltitudeRequired = false
                    isSpeedRequired = false
                    isCostAllowed = true
                    isBearingRequired = false
                    horizontalAccuracy = Criteria.ACCURACY_MEDIUM
                    verticalAccuracy = Criteria.ACCURACY_MEDIUM
                }
                // Asks for updates at most every 1000 ms and 500 m; if locationManager is null
                // nothing is registered and only the delayed fallback can produce a value.
                locationManager?.requestLocationUpdates(
                    1000L,
                    500f,
                    criteria,
                    listener,
                    handlerThread.looper
                )
                // Fall back to an empty location if no update arrives in time
                Handler(handlerThread.looper).postDelayed({ trySend(emptyLocationOf()) }, 10000)
                // Runs when first() cancels the flow after its first value, so the listener is
                // removed whether the real fix or the fallback came first.
                awaitClose {
                    locationManager?.removeUpdates(listener)
                }
            }.first()
        } else {
            Logger.debug("LOCATION", "Can't request location")
            emptyLocationOf()
        }
    }

    companion object {
        private val tag = LocationManagerDataSource::class.java.simpleName
    }

}
