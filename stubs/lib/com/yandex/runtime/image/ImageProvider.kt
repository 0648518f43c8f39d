/* Stand-in for Yandex MapKit's runtime (see com/yandex/mapkit/MapKit.kt): an image by resource. */
package com.yandex.runtime.image

import android.content.Context

class ImageProvider private constructor(val context: Context, val resourceId: Int) {
    companion object {
        @JvmStatic
        fun fromResource(context: Context, resourceId: Int) = ImageProvider(context, resourceId)
    }
}
