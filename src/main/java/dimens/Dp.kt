package dimens

import android.view.View
import kotlin.math.roundToInt

/** [value] dp in this view's pixels. */
fun View.dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
