/*
 * Parcel creator for ErrorType.Unauthorized: createFromParcel reads one int without using it and
 * always returns the same instance.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class UnauthorizedCreator : Parcelable.Creator<ErrorType.Unauthorized> {
    override fun createFromParcel(parcel: Parcel): ErrorType.Unauthorized {
        parcel.readInt()
        return ErrorType.Unauthorized
    }

    override fun newArray(size: Int): Array<ErrorType.Unauthorized?> {
        return arrayOfNulls(size)
    }

}
