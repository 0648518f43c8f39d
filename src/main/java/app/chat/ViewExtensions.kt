/*
 * View helpers for ids, throttled clicks, margins, padding and visibility; margins and padding are
 * given in dp and converted with dpToPx, and a null value keeps the current one.
 */
package app.chat

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup

/**
 * Change layout id inside of custom layouts or views
 */
fun View.changeId(resId: Int, suffix: Int) {
    try {
        // The entry name is the id's name plus the suffix, e.g. 'title' with suffix 2 gives
        // 'title2'; if no such id exists, the original id is kept.
        val str = resources.getResourceEntryName(resId) + suffix
        val id = context.resources.getIdentifier(str, "id", context.packageName)
        this.id = if (id > 0) id else resId
    } catch (e: Exception) {
        Log.e("View.changeId Extension ", e.message, e)
    }
}

fun View.clickThrottle(interval: Long, action:(view: View) ->Unit?) {
    var lastClickRealtime = 0L
    setOnClickListener {
        val currentRealtime = SystemClock.elapsedRealtime()
        if (currentRealtime - lastClickRealtime > interval) {
            action(this)
        }
        // The time is updated on every tap, even a dropped one, so steady taps faster than the
        // interval keep being ignored.
        lastClickRealtime = currentRealtime
    }
}
/**
 * Set view margin
 */
fun View.setMargins(
    left: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // The top margin is kept as it is; params that are not margin params leave the view unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    params?.setMargins(
        left?.let { resources.dpToPx(it) } ?: params.leftMargin,
        params.topMargin,
        right?.let { resources.dpToPx(it) } ?: params.rightMargin,
        bottom?.let { resources.dpToPx(it) } ?: params.bottomMargin
    )
    if (params != null) layoutParams = params
}

/** Sets [view]'s margins in dp, the top one too; a null one is kept. */
fun setMargins(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // Sets left, right and bottom first, then applies top and reassigns layoutParams so the change
    // takes effect.
    view.setMargins(left, right, bottom)
    if (top != null) params.topMargin = view.resources.dpToPx(top)
    view.layoutParams = params
}

fun ViewGroup.setVisibilityAnimated(flag: Boolean) {
    // Starting the delayed transition before the visibility change lets this group animate it.
    androidx.transition.TransitionManager.beginDelayedTransition(this)
    this.visibility = if (flag) View.VISIBLE else View.GONE
}

/**
 * Set view padding
 */
fun View.setPaddingValues(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
) {
    setPadding(
        left?.let { resources.dpToPx(it) } ?: paddingLeft,
        top?.let { resources.dpToPx(it) } ?: paddingTop,
        right?.let { resources.dpToPx(it) } ?: paddingRight,
        paddingBottom
    )
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}
