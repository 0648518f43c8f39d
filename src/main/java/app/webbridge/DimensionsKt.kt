package app.webbridge

import android.content.res.Resources

internal fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
