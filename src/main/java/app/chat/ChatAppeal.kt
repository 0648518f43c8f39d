/*
 * Parcelable record of an appeal's number, status and type, each with a default.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable

data class ChatAppeal(
    val number: String = "",
    val status: AppealStatus = AppealStatus.IN_PROGRESS,
    val type: AppealType = AppealType.ONLINE
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. A null string falls back to the default, and
     * an unknown enum name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        number = parcel.readString() ?: "",
        status = AppealStatus.valueOf(parcel.readString() ?: "IN_PROGRESS"),
        type = AppealType.valueOf(parcel.readString() ?: "ONLINE")
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(status.name)
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<ChatAppeal> {
        override fun createFromParcel(parcel: Parcel): ChatAppeal {
            return ChatAppeal(parcel)
        }

        override fun newArray(size: Int): Array<ChatAppeal?> {
            return arrayOfNulls(size)
        }
    }
}
