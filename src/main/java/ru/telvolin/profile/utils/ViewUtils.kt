package ru.telvolin.profile.utils

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.SystemClock
import android.view.View

/**
 * Calls [onClick] for a click unless the previous handled click was less than [interval] ms ago.
 */
internal fun View.setClickThrottle(interval: Long, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            onClick(view)
        }
    }
}

/** As above, for a click listener. */
internal fun View.setClickThrottle(interval: Long, listener: View.OnClickListener) = setClickThrottle(interval) { listener.onClick(it) }

internal object ViewUtils {
    fun setClickThrottle(view: View, interval: Long, listener: (View) -> Unit) = view.setClickThrottle(interval, listener)

    /** The activity that the view's context wraps, or null. */
    fun getActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /** Whether the view is shown in a night theme, which web pages then take too. */
    fun isWebViewTheme(view: View): Boolean =
        view.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
