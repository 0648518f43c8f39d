package app.fontscale

import android.view.View
import kotlin.math.roundToInt

/** [dp] density-independent pixels in this view's pixels. */
fun View.dpToPix(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
