/*
 * Stand-in for Yandex MapKit (see com/yandex/mapkit/MapKit.kt): the map keeps its camera and its
 * objects (placemarks with their views, polylines) and tells tap listeners of taps it is handed.
 */
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

open class MapObject {
    var userData: Any? = null
    val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners += listener
    }
}

class PlacemarkMapObject(var geometry: Point, val view: ViewProvider?) : MapObject() {
    var icon: ImageProvider? = null
        private set

    fun setIcon(image: ImageProvider) {
        icon = image
    }

    /** A tap on the placemark: the first listener that takes it wins. */
    fun tap() = tapListeners.any { it.onMapObjectTap(this, geometry) }
}

class PolylineMapObject(val geometry: Polyline) : MapObject() {
    var strokeWidth = 5f
    var strokeColor = 0
}

class MapObjectCollection : MapObject() {
    val objects = mutableListOf<MapObject>()

    fun addPlacemark(point: Point, view: ViewProvider) = PlacemarkMapObject(point, view).also { objects += it }

    fun addPolyline(polyline: Polyline) = PolylineMapObject(polyline).also { objects += it }

    fun remove(mapObject: MapObject) {
        require(objects.remove(mapObject)) { "not on this map" }
    }

    fun clear() = objects.clear()
}

class Map {
    val mapObjects = MapObjectCollection()
    var cameraPosition: CameraPosition? = null
        private set

    fun move(position: CameraPosition) {
        cameraPosition = position
    }
}

class MapWindow(val map: Map)
