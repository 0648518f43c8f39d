/*
 * Returns the full display height in pixels from system resources, not from this activity.
 */
package ru.telvolin.design

import android.app.Activity
import android.content.res.Resources

fun Activity.getScreenHeight(): Int {
    return Resources.getSystem().displayMetrics.heightPixels
}
