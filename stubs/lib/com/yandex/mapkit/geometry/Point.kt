/* Stand-in for Yandex MapKit (see com/yandex/mapkit/MapKit.kt): a point and a polyline. */
package com.yandex.mapkit.geometry

data class Point(val latitude: Double, val longitude: Double)

data class Polyline(val points: List<Point>)
