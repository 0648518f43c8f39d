/*
 * Mutable holder for one tab bar entry's ids, order, title and optional icon.
 */
package app.ui

import android.graphics.drawable.Drawable

data class TabBarMenuItem(
    var groupId: Int,
    var itemId: Int,
    var order: Int,
    var title: CharSequence,
    var icon: Drawable?,
)
