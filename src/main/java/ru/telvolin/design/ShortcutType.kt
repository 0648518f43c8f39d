/*
 * Names the shortcuts a cell can show and gives each its icon drawable, with NONE meaning no icon.
 */
package ru.telvolin.design

import androidx.annotation.DrawableRes
import ru.dortavo.mtsliveapp.R.drawable.shortcutCalendarIcon
import ru.dortavo.mtsliveapp.R.drawable.shortcutContactsIcon
import ru.dortavo.mtsliveapp.R.drawable.shortcutInfoIcon
import androidx.annotation.Keep as e_2

@e_2
enum class ShortcutType {

    CALENDAR,
    CONTACTS,
    INFO,
    NONE;

    /**
     * Get the [DrawableRes] for each prepared [ShortcutType]
     *
     * Returns -1 for [NONE], which has no icon
     */
    @get:DrawableRes
    val iconRes: Int get() {
        return when (this) {
            CALENDAR -> shortcutCalendarIcon
            CONTACTS -> shortcutContactsIcon
            INFO -> shortcutInfoIcon
            NONE -> -1
        }
    }

    companion object {
        fun byOrdinal(ordinal: Int): ShortcutType = fromOrdinal(ordinal)

        /**
         * Ordinals 0 to 2 map to CALENDAR, CONTACTS and INFO. Any other integer, such as 3, 7 or
         * -1, gives NONE instead of throwing.
         */
        fun fromOrdinal(ordinal: Int): ShortcutType = when (ordinal) {
            CALENDAR.ordinal -> CALENDAR
            CONTACTS.ordinal -> CONTACTS
            INFO.ordinal -> INFO
            else -> NONE
        }
    }
}
