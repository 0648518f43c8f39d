/*
 * Turns a parcel back into the ErrorType.TooManyRequests singleton; the one int it reads is
 * skipped, and newArray gives null-filled arrays.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class TooManyRequestsCreator : Parcelable.Creator<ErrorType.TooManyRequests> {
    override fun createFromParcel(parcel: Parcel): ErrorType.TooManyRequests {
        parcel.readInt()
        return ErrorType.TooManyRequests
    }

    override fun newArray(size: Int): Array<ErrorType.TooManyRequests?> {
        return arrayOfNulls(size)
    }

}
