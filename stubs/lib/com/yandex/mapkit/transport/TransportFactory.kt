/*
 * Stand-in for Yandex MapKit's transport (see com/yandex/mapkit/MapKit.kt): the pedestrian router
 * answers each request with one route, the straight walk through the requested points in order.
 */
package com.yandex.mapkit.transport

import android.content.Context
import com.yandex.mapkit.transport.masstransit.PedestrianRouter

class TransportFactory private constructor() {
    fun createPedestrianRouter() = PedestrianRouter()

    companion object {
        private var instance: TransportFactory? = null

        @JvmStatic
        fun initialize(context: Context) {
            if (instance == null) instance = TransportFactory()
        }

        @JvmStatic
        fun getInstance(): TransportFactory = checkNotNull(instance) { "TransportFactory.initialize was not called" }
    }
}
