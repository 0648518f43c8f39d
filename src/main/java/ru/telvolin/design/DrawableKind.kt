/*
 * Pairs each icon kind with its drawable and description resources, and maps a stored ordinal back
 * to a kind.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/**
 * Drawable resources.
 * @property drawableRes int, resource identifier.
 * @property descriptionRes int, description identifier.
 */
enum class DrawableKind(val drawableRes: Int, val descriptionRes: Int) {
  CALENDAR(R.drawable.ic_calendar, R.string.nds_devices_item__calendar_desc),
  CONTACTS(R.drawable.ic_contacts, R.string.nds_device_item__edit),
  /**
   * NONE carries -1 in place of both resource identifiers.
   */
  NONE(-1, -1);

  companion object {
    /**
     * Any ordinal outside 0..2, such as -1 or 5, returns NONE.
     */
    fun fromOrdinal(value: Int): DrawableKind {
      for (element: DrawableKind in DrawableKind.values()) {
        if (element.ordinal == value) {
          return element
        }
      }
      return NONE
    }
  }
}
