/*
 * Two corner shapes; unknown ordinals such as 2 restore SQUARE.
 */
package ru.telvolin.design

enum class CornerShape {
    SQUARE,
    ROUND;

    companion object {

        fun fromOrdinal(value: Int) = entries.firstOrNull { it.ordinal == value } ?: SQUARE

    }

}
