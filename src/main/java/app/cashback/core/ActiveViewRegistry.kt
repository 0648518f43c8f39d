/*
 * Holds a shared list of Hideable views; hideAll iterates a copy, so hide() may change the list
 * while it runs.
 */
package app.cashback.core

import ui.dialog.Hideable

object ActiveViewRegistry {

    val activeViews = mutableListOf<Hideable>()

    fun hideAll() {
        val views = ArrayList(activeViews)
        views.forEach { it.hide() }
    }
}
