/*
 * Scales a dp count to whole pixels with the system density, rounding to nearest: 10 at density
 * 2.75 gives 28.
 */
package ru.telvolin.design

import android.content.res.Resources

internal fun Int.toDp() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
