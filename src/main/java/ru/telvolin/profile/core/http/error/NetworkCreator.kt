/*
 * Creator that turns a parcel back into the ErrorType.Network singleton, skipping the one int
 * stored before it.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class NetworkCreator : Parcelable.Creator<ErrorType.Network> {
    override fun createFromParcel(parcel: Parcel): ErrorType.Network {
        // The int is read only to advance the parcel, and its value is ignored.
        parcel.readInt()
        return ErrorType.Network
    }

    override fun newArray(size: Int): Array<ErrorType.Network?> {
        return arrayOfNulls(size)
    }

}
