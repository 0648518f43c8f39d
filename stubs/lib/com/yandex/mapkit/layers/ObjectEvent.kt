/* Stand-in for Yandex MapKit (see com/yandex/mapkit/MapKit.kt): a change of a layer's object. */
package com.yandex.mapkit.layers

open class ObjectEvent
