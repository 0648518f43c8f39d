/*
 * Restores the shared ErrorType.AccessDenied object from a Parcel, discarding one stored int, and
 * makes null-filled arrays of the given size.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class AccessDeniedCreator : Parcelable.Creator<ErrorType.AccessDenied> {
    override fun createFromParcel(parcel: Parcel): ErrorType.AccessDenied {
        // Reading the int moves the parcel position past it, even though its value is not used.
        parcel.readInt()
        return ErrorType.AccessDenied
    }

    override fun newArray(size: Int): Array<ErrorType.AccessDenied?> {
        return arrayOfNulls(size)
    }

}
