/*
 * Three operation outcomes, restored from stored ints and mapped to drawable resource ids.
 */
package ru.telvolin.design

import androidx.annotation.Keep as e_2
import ru.dortavo.mtsliveapp.R.drawable as StatusResources
@e_2
enum class OperationStatus {
    SUCCESS,
    ERROR,
    NONE;

    companion object {
        fun byOrdinal(value: Int): OperationStatus = fromValue(value)


        /**
         * Only 0 and 1 map to SUCCESS and ERROR; any other value, such as 2 or -1, becomes NONE.
         */
        fun fromValue(value: Int) = when (value) {
            SUCCESS.ordinal -> SUCCESS
            ERROR.ordinal -> ERROR
            else -> NONE
        }

    }

    val messageResId: Int
        get() = when (this) {
            SUCCESS -> StatusResources.OperationSuccess
            ERROR -> StatusResources.OperationFailed
            // NONE has no drawable, so callers get -1 and must check for it before using it.
            NONE -> -1
        }

}

/** The review screen names the field's state so. */
typealias U_2 = OperationStatus
