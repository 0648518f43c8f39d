package compat

import android.content.res.Resources
import androidx.annotation.DimenRes

/** Dimension helpers for the stories' styles. */
object DimensionUtils {
    /** The dimension resource [id] in pixels. */
    fun toPixels(resources: Resources, @DimenRes id: Int): Float = resources.getDimension(id)
}
