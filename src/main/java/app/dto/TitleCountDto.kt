package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.RatingRangeModel

class TitleCountDto(override val title: String, override val total: Int) : RatingRangeModel, Parcelable {
    @Suppress("unused")
    constructor(other: RatingRangeModel) : this(
        other.title,
        other.total
    )

    class TitleCountDtoCreator : Parcelable.Creator<TitleCountDto> {
        override fun createFromParcel(parcel: Parcel): TitleCountDto {
            // The read order, title then total, must match writeToParcel. The !! throws if the
            // parcel holds a null string at this position.
            return TitleCountDto(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TitleCountDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitleCountDto> = TitleCountDtoCreator()
    }
}
