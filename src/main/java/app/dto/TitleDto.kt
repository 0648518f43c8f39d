/*
 * Wraps a single non-null title as a PersonRole that can cross Android parcels, writing and
 * reading just that one string.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.PersonRole

class TitleDto(
    override val title: String
) : PersonRole, Parcelable {

    class TitleDtoCreator : Parcelable.Creator<TitleDto> {
        override fun createFromParcel(parcel: Parcel): TitleDto {
            // The !! throws on a null string, which writeToParcel never writes because title is
            // non-null.
            return TitleDto(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TitleDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitleDto> = TitleDtoCreator()
    }
}
