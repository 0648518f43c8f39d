/*
 * Tracks device location through the platform LocationManager and fans each fix out to registered
 * listeners. start first loads a cached fix (which also sets locationManager), then registers the
 * single shared locationListener once for each enabled provider among GPS, network and passive.
 * stop removes that registration, and removing the last listener calls stop. Each live fix is
 * copied into lastLocation and sent to every LocationUpdateListener. Provider enable, disable and
 * status events go to every ProviderStatusListener.
 */
package app.platform

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

/**
 * minTimeMs and minDistanceM go straight to requestLocationUpdates as the minimum interval and
 * distance between updates; the defaults are 300,000 ms and 100 m. The three flags choose which
 * providers are read and registered.
 */
class LocationTracker(
    private val minTimeMs: Long = 5 * 60_000L, // 5 min
    private val minDistanceM: Float = 100f, // 100 m
    private val useGps: Boolean = true,
    private val useNetwork: Boolean = true,
    private val usePassive: Boolean = true
) {

    class LocationException(message: String) : Throwable(message)

    interface LocationUpdateListener {
        fun onLocation(location: Location)
        fun onError(exception: LocationException)
    }

    interface ProviderStatusListener {
        fun onStatusChanged(provider: String, status: Int, extras: Bundle)
        fun onProviderEnabled(provider: String)
        fun onProviderDisabled(provider: String)
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(newLocation: Location) {
            // Listeners and lastLocation get a copy, so they never share the object the framework
            // passed in.
            val location = Location(newLocation)
            lastLocation = location
            hasFreshLocation = true
            listeners.forEach {
                it.onLocation(location)
            }
        }

        override fun onProviderDisabled(provider: String) {
            statusListeners.forEach {
                it.onProviderDisabled(provider)
            }
        }

        override fun onProviderEnabled(provider: String) {
            statusListeners.forEach {
                it.onProviderEnabled(provider)
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            statusListeners.forEach {
                it.onStatusChanged(provider, status, extras)
            }
        }

    }

    private val listeners = mutableSetOf<LocationUpdateListener>()
    private val statusListeners = mutableSetOf<ProviderStatusListener>()

    private var providersStarted = false
    private var hasFreshLocation = false

    private var lastLocation: Location? = null

    private lateinit var locationManager: LocationManager

    @SuppressLint("MissingPermission")
    private fun loadLastKnownLocation(context: Context) {
        locationManager = context.getSystemService(LocationManager::class.java)
        // Providers are tried in the order GPS, network, passive, and the first non-null cached
        // fix wins. Once lastLocation is set, including by a live update, none of these checks
        // runs again, so a cached fix never replaces a newer one.
        if (lastLocation == null && useGps) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
        if (lastLocation == null && useNetwork) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }
        if (lastLocation == null && usePassive) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdatesFor(provider: String) {
        // A disabled provider is not registered and each update listener gets onError instead.
        // Because start still marks providers as started, that provider is not tried again until
        // stop and a new start.
        if (locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, locationListener)
        } else {
            listeners.forEach {
                it.onError(LocationException("Provider `$provider` is not enabled"))
            }
        }
    }


    /**
     * Returns true only when the listener was not already present, since the set ignores
     * duplicates. Adding a listener does not start the providers.
     */
    fun addListener(listener: LocationUpdateListener) = listeners.add(listener)

    /**
     * Sends the cached fix synchronously to the current listeners; with no cached fix or no
     * listeners nothing is sent.
     */
    fun deliverLastKnownLocation(context: Context) {
        loadLastKnownLocation(context)
        lastLocation?.let {
            for (listener in listeners) {
                listener.onLocation(it)
            }
        }
    }

    /**
     * Removing the last listener also stops the providers, so the next start registers them again.
     */
    fun removeListener(listener: LocationUpdateListener) = listeners.remove(listener).also {
        // This check runs after every removal, including one for a listener that was never added.
        if (listeners.isEmpty()) stop()
    }

    /**
     * Later calls while started only reload the cached fix and register nothing new.
     */
    fun start(context: Context) {
        loadLastKnownLocation(context)
        if (!providersStarted) {
            if (useGps) {
                requestUpdatesFor(LocationManager.GPS_PROVIDER)
            }
            if (useNetwork) {
                requestUpdatesFor(LocationManager.NETWORK_PROVIDER)
            }
            if (usePassive) {
                requestUpdatesFor(LocationManager.PASSIVE_PROVIDER)
            }
            providersStarted = true
        }
    }

    /**
     * Removes the provider registrations made by start. A later start registers them again.
     */
    fun stop() {
        if (providersStarted) {
            // One removal covers all providers, because start registered the same listener object
            // for each.
            locationManager.removeUpdates(locationListener)
            providersStarted = false
        }
    }
}
