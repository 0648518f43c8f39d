package ru.telvolin.design

import ru.dortavo.mtsliveapp.R

/**
 * Size of input field.
 * @property inputHeight int, resource identifier.
 */
enum class InputSize(val inputHeight: Int) {
  LARGE(R.dimen.input_height_large),
  MEDIUM(R.dimen.input_height_medium);

  companion object {
    /**
     * Values outside 0..1 fall back to LARGE. inputHeight is a dimension resource id, not pixels.
     */
    fun fromOrdinal(value: Int): InputSize {
      for (element: InputSize in InputSize.values()) {
        if (element.ordinal == value) {
          return element
        }
      }
      return LARGE
    }
  }
}
