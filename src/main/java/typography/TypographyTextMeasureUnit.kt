package typography

import android.content.Context

/**
 * The unit that text sizes are measured in on this device: pixels per sp (display density times
 * the user's font scale), read once when the app starts.
 */
object TypographyTextMeasureUnit {
    var pxPerSp: Float = 1f
        private set

    fun init(context: Context) {
        val metrics = context.resources.displayMetrics
        pxPerSp = metrics.density * context.resources.configuration.fontScale
    }
}
