/*
 * Restores ErrorType.Timeout from a parcel by reading past one int and handing back the shared
 * singleton instance.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class TimeoutCreator : Parcelable.Creator<ErrorType.Timeout> {
    override fun createFromParcel(parcel: Parcel): ErrorType.Timeout {
        parcel.readInt()
        return ErrorType.Timeout
    }

    override fun newArray(size: Int): Array<ErrorType.Timeout?> {
        return arrayOfNulls(size)
    }

}
