package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/**
 * Custom widget background style.
 * @property backgroundRes int, resource identifier.
 * @property errorBackgroundRes int, resource identifier.
 * @property optionalBackgroundRes int, resource identifier.
 */
enum class BackgroundStyle(
    val backgroundRes: Int,
    val errorBackgroundRes: Int,
    val optionalBackgroundRes: Int
) {
  PRIMARY(
      R.drawable.ic_widget_base_background,
      R.drawable.ic_widget_base_background_error,
      R.drawable.ic_widget_base_background_false
  ),
  SECONDARY(
      R.drawable.ic_widget_base_background_2,
      R.drawable.ic_widget_base_background_error_2,
      R.drawable.ic_widget_base_background_false_2
  );

  companion object {
    /**
     * Matches by declaration position, so reordering constants changes which style a stored
     * ordinal selects. Values outside 0..1 fall back to PRIMARY.
     */
    fun fromOrdinal(value: Int): BackgroundStyle {
      for (element: BackgroundStyle in values()) {
        if (element.ordinal == value) {
          return element
        }
      }
      return PRIMARY
    }
  }
}
