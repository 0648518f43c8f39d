package app.webbridge

import android.content.res.Resources

internal fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The same conversion called with the value as an argument (the confirmation sheet's paddings). */
@JvmName("dpToPxOf")
internal fun dpToPx(dp: Int): Int = dp.dpToPx()
