/*
 * Reads back ErrorType.ServerError from a Parcel by consuming one int and returning the shared
 * object, and newArray creates arrays of nulls.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class ServerErrorCreator : Parcelable.Creator<ErrorType.ServerError> {
    override fun createFromParcel(parcel: Parcel): ErrorType.ServerError {
        parcel.readInt()
        return ErrorType.ServerError
    }

    override fun newArray(size: Int): Array<ErrorType.ServerError?> {
        return arrayOfNulls(size)
    }

}
