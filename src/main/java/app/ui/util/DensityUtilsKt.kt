/*
 * Multiplies by system display density and rounds half up, so 10 at density 2.75 gives 28.
 */
package app.ui.util

import android.content.res.Resources

fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
