/*
 * Parcel creator for ErrorType.NotFound: it consumes one int from the parcel and always returns
 * the same object, never a new one.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class NotFoundCreator : Parcelable.Creator<ErrorType.NotFound> {
    override fun createFromParcel(parcel: Parcel): ErrorType.NotFound {
        parcel.readInt()
        return ErrorType.NotFound
    }

    override fun newArray(size: Int): Array<ErrorType.NotFound?> {
        return arrayOfNulls(size)
    }

}
