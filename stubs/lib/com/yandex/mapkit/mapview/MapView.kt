/*
 * Stand-in for Yandex MapKit's MapView (see com/yandex/mapkit/MapKit.kt): holds the map and shows
 * the views of its placemarks in a plain frame; it renders no tiles.
 */
package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapWindow

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val map = Map()
    val mapWindow = MapWindow(map)
    var isNoninteractive = false
    var isStarted = false
        private set

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0))
    }

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}
