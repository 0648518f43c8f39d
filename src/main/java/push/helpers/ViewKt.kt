/*
 * Visibility shortcuts: GONE frees the layout space, while INVISIBLE keeps it. The set functions
 * are public aliases.
 */
package push.helpers

import android.view.View

@Suppress("NOTHING_TO_INLINE")
internal inline fun View.hide() {
    visibility = View.GONE
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

internal fun View.show() {
    visibility = View.VISIBLE
}

fun View.setGone() = hide()

fun View.setInvisible() = makeInvisible()

fun View.setVisible() = show()
