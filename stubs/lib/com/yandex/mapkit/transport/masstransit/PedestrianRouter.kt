/* Stand-in for Yandex MapKit's pedestrian routing (see com/yandex/mapkit/transport/TransportFactory.kt). */
package com.yandex.mapkit.transport.masstransit

import com.yandex.mapkit.RequestPoint
import com.yandex.mapkit.geometry.Polyline
import com.yandex.runtime.Error

class TimeOptions

class Route(val geometry: Polyline)

class Session {
    interface RouteListener {
        fun onMasstransitRoutes(routes: List<Route>)
        fun onMasstransitRoutesError(error: Error)
    }
}

class PedestrianRouter {
    fun requestRoutes(points: List<RequestPoint>, timeOptions: TimeOptions, listener: Session.RouteListener): Session {
        // The listener is called before requestRoutes returns, unlike MapKit, whose router answers
        // later.
        if (points.size < 2) listener.onMasstransitRoutesError(Error("at least two points are needed"))
        else listener.onMasstransitRoutes(listOf(Route(Polyline(points.map { it.point }))))
        return Session()
    }
}
