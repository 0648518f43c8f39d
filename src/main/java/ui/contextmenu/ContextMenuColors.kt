/*
 * Holds the five colours a context menu uses, with value equality over all of them, so two
 * instances built from the same colours compare equal and hash alike.
 */
package ui.contextmenu

import androidx.compose.ui.graphics.Color

class ContextMenuColors(
  val backgroundColor: Color,
  val textColor: Color,
  val iconColor: Color,
  val disabledTextColor: Color,
  val disabledIconColor: Color
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContextMenuColors) return false
    if (backgroundColor != other.backgroundColor) return false
    if (textColor != other.textColor) return false
    if (iconColor != other.iconColor) return false
    if (disabledTextColor != other.disabledTextColor) return false
    if (disabledIconColor != other.disabledIconColor) return false
    return true
  }

  /**
   * Combines the field hashes in declaration order with multiplier 31, over the same fields equals
   * compares; a field added to one must be added to the other.
   */
  override fun hashCode(): Int {
    var result = backgroundColor.hashCode()
    result = 31 * result + textColor.hashCode()
    result = 31 * result + iconColor.hashCode()
    result = 31 * result + disabledTextColor.hashCode()
    result = 31 * result + disabledIconColor.hashCode()
    return result
  }

  override fun toString(): String =
    "ContextMenuColors(backgroundColor=$backgroundColor, textColor=$textColor, iconColor=$iconColor, " +
      "disabledTextColor=$disabledTextColor, disabledIconColor=$disabledIconColor)"
}
