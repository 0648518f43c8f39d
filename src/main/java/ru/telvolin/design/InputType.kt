/*
 * Maps an integer to an input kind by ordinal: byOrdinal just calls fromValue, which matches
 * ordinals 0 (TEXT) to 6 (DATE). Any other value, such as -1 or 7, yields TEXT.
 */
package ru.telvolin.design

import androidx.annotation.Keep

@Keep
enum class InputType {
    TEXT,
    PASSWORD,
    MONEY,
    DROPDOWN,
    DECIMAL,
    PHONE_NUMBER,
    DATE,
    ;

    companion object {
        fun byOrdinal(value: Int): InputType = fromValue(value)

        fun fromValue(value: Int): InputType =
            when (value) {
                TEXT.ordinal -> TEXT
                PASSWORD.ordinal -> PASSWORD
                MONEY.ordinal -> MONEY
                DROPDOWN.ordinal -> DROPDOWN
                DECIMAL.ordinal -> DECIMAL
                PHONE_NUMBER.ordinal -> PHONE_NUMBER
                DATE.ordinal -> DATE
                else -> TEXT
            }
    }
}
