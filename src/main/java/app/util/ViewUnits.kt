package app.util

import android.view.View
import util.dpToPx

/** dp to pixels at the view's display density. */
fun View.toPx(dp: Int): Int = dpToPx(dp)
