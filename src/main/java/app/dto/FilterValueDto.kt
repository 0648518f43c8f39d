/*
 * Parcels a filter value as a required title followed by a nullable value string; as a data class
 * it compares by both fields.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.FilterValue

data class FilterValueDto(
    override val title: String,
    override val value: String?
) : FilterValue, Parcelable {

    constructor(other: FilterValue) : this(
        other.title,
        other.value
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterValueDto> = Creator()
    }

    class Creator : Parcelable.Creator<FilterValueDto> {
        override fun createFromParcel(parcel: Parcel): FilterValueDto {
            val title = parcel.readString()!!
            // A null value written by writeToParcel reads back as null here, unlike title, whose
            // !! throws on null.
            val value = parcel.readString()
            return FilterValueDto(title, value)
        }

        override fun newArray(size: Int): Array<FilterValueDto?> {
            return arrayOfNulls(size)
        }
    }
}
