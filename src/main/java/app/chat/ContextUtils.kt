/*
 * Follows baseContext through nested ContextWrappers until it reaches an Activity, and returns
 * null if none is found.
 */
package app.chat

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.let { it.findActivity() }
    else -> null
}
