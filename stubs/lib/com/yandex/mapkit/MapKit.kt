/*
 * Stand-in for Yandex MapKit (not served by the registry): the members the audio guide's map and
 * the app's start call. A renderer is not rebuilt: a MapView keeps the map objects it is given and
 * paints a plain background; the pedestrian router answers with the straight walk through the
 * requested points; the location manager reports whether the device has a location provider on.
 */
package com.yandex.mapkit

import android.content.Context
import android.location.LocationManager as AndroidLocationManager
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

/** The map library: started with the app, then asked for layers and the location manager. */
class MapKit internal constructor(private val context: Context) {
    var started = false
        private set

    fun onStart() {
        started = true
    }

    fun onStop() {
        started = false
    }

    fun createUserLocationLayer(mapWindow: MapWindow) = UserLocationLayer(mapWindow)

    fun createLocationManager() =
        LocationManager(context.getSystemService(Context.LOCATION_SERVICE) as AndroidLocationManager?)
}

enum class RequestPointType { WAYPOINT, VIEWPOINT }

/** A point of a route request; arrival and context are kept as given. */
class RequestPoint(
    val point: Point,
    val type: RequestPointType,
    val pointContext: String?,
    val drivingArrivalPointId: String?,
)
