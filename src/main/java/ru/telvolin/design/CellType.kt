/*
 * Maps an integer to a cell kind by ordinal through fromValue; any unknown value, such as 5, falls
 * back to FIELD.
 */
package ru.telvolin.design

import androidx.annotation.Keep

@Keep
enum class CellType {
    FIELD,
    CELL,
    ;

    companion object {
        fun byOrdinal(value: Int): CellType = fromValue(value)

        fun fromValue(value: Int): CellType =
            when (value) {
                FIELD.ordinal -> FIELD
                CELL.ordinal -> CELL
                else -> FIELD
            }
    }
}
