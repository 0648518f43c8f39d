/*
 * Recreates ErrorType.ProtocolException from a parcel: one int is read and discarded, and the
 * single instance is returned, so equality holds by identity.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class ProtocolExceptionCreator : Parcelable.Creator<ErrorType.ProtocolException> {
    override fun createFromParcel(parcel: Parcel): ErrorType.ProtocolException {
        parcel.readInt()
        return ErrorType.ProtocolException
    }

    override fun newArray(size: Int): Array<ErrorType.ProtocolException?> {
        return arrayOfNulls(size)
    }

}
