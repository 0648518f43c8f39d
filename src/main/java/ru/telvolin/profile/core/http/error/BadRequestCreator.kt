/*
 * Rebuilds ErrorType.BadRequest from a Parcel by reading and dropping one int and then returning
 * the single shared instance.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

class BadRequestCreator : Parcelable.Creator<ErrorType.BadRequest> {
    override fun createFromParcel(parcel: Parcel): ErrorType.BadRequest {
        parcel.readInt()
        return ErrorType.BadRequest
    }

    /**
     * Every slot starts as null, so a caller must fill the array itself.
     */
    override fun newArray(size: Int): Array<ErrorType.BadRequest?> {
        return arrayOfNulls(size)
    }

}
