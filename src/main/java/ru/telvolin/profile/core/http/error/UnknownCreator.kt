/*
 * Rebuilds ErrorType.Unknown from a parcel by skipping a single int and returning the shared
 * object.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class UnknownCreator : Parcelable.Creator<ErrorType.Unknown> {
    override fun createFromParcel(parcel: Parcel): ErrorType.Unknown {
        parcel.readInt()
        return ErrorType.Unknown
    }

    override fun newArray(size: Int): Array<ErrorType.Unknown?> {
        return arrayOfNulls(size)
    }
}
