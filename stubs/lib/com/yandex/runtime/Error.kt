/* Stand-in for Yandex MapKit's runtime (see com/yandex/mapkit/MapKit.kt): a failed request. */
package com.yandex.runtime

open class Error(val message: String) {
    override fun toString() = "Error($message)"
}
