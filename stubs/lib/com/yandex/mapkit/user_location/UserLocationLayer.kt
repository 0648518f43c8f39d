/* Stand-in for Yandex MapKit's user location layer (see com/yandex/mapkit/MapKit.kt). */
package com.yandex.mapkit.user_location

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject

class UserLocationView(val arrow: PlacemarkMapObject)

interface UserLocationObjectListener {
    fun onObjectAdded(locationView: UserLocationView)
    fun onObjectRemoved(locationView: UserLocationView)
    fun onObjectUpdated(locationView: UserLocationView, event: ObjectEvent)
}

/** Shows the user's arrow on the map while visible; the listener is told when it is added. */
class UserLocationLayer internal constructor(private val mapWindow: MapWindow) {
    private var listener: UserLocationObjectListener? = null
    private val view = UserLocationView(PlacemarkMapObject(Point(0.0, 0.0), null))

    var isVisible = false
        set(value) {
            if (value && !field) listener?.onObjectAdded(view)
            if (!value && field) listener?.onObjectRemoved(view)
            field = value
        }

    fun setObjectListener(objectListener: UserLocationObjectListener) {
        listener = objectListener
    }
}
