package com.yandex.mapkit

import android.content.Context

/**
 * Stand-in for the Yandex MapKit SDK's entry point (the SDK is not served by the registry; it is a
 * map renderer). Only the members the app calls; it draws and fetches nothing.
 */
object MapKitFactory {
    /** Whether [initialize] has run; the map screens need it first. */
    var isInitialized: Boolean = false
        private set

    private var instance: MapKit? = null

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
        if (instance == null) instance = MapKit(context.applicationContext)
    }

    /** The map library, once [initialize] has run. */
    @JvmStatic
    fun getInstance(): MapKit = checkNotNull(instance) { "MapKitFactory.initialize was not called" }
}
