/*
 * Stand-in for Yandex MapKit (see com/yandex/mapkit/MapKit.kt): the location manager reports
 * AVAILABLE when the device has a location provider switched on, NOT_AVAILABLE otherwise.
 */
package com.yandex.mapkit.location

import android.location.LocationManager as AndroidLocationManager
import com.yandex.mapkit.geometry.Point

enum class LocationStatus { NOT_AVAILABLE, AVAILABLE, RESET }

enum class FilteringMode { ON, OFF }

class Location(val position: Point, val accuracy: Double?)

interface LocationListener {
    fun onLocationUpdated(location: Location)
    fun onLocationStatusUpdated(locationStatus: LocationStatus)
}

class LocationManager internal constructor(private val system: AndroidLocationManager?) {
    private val listeners = mutableListOf<LocationListener>()

    fun subscribeForLocationUpdates(
        desiredAccuracy: Double,
        minTime: Long,
        minDistance: Double,
        allowUseInBackground: Boolean,
        filteringMode: FilteringMode,
        locationListener: LocationListener,
    ) {
        listeners += locationListener
        val enabled = system?.getProviders(true)?.isNotEmpty() == true
        // This stub reports only a status, once, at subscribe, and ignores the accuracy, time and
        // distance arguments. It never calls onLocationUpdated, whereas MapKit's manager goes on
        // delivering locations.
        locationListener.onLocationStatusUpdated(if (enabled) LocationStatus.AVAILABLE else LocationStatus.NOT_AVAILABLE)
    }

    fun unsubscribe(locationListener: LocationListener) {
        listeners -= locationListener
    }
}
