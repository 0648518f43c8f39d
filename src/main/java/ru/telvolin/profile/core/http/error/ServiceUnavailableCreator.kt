/*
 * Parcel creator for ErrorType.ServiceUnavailable, which skips one int and returns the single
 * instance, so any restored copy is the same object as the original.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class ServiceUnavailableCreator : Parcelable.Creator<ErrorType.ServiceUnavailable> {
    override fun createFromParcel(parcel: Parcel): ErrorType.ServiceUnavailable {
        parcel.readInt()
        return ErrorType.ServiceUnavailable
    }

    override fun newArray(size: Int): Array<ErrorType.ServiceUnavailable?> {
        return arrayOfNulls(size)
    }

}
