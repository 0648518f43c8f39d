/*
 * Parcels a filter key together with its list of values. As a data class it compares by key and
 * value list; writeToParcel emits the key, a count and each FilterValueDto record, and the Creator
 * rebuilds the list by reading exactly that many records.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Filter2

data class FilterDto(
    override val key: String,
    override val values: List<FilterValueDto>
) : Filter2, Parcelable {

    constructor(other: Filter2) : this(
        other.key,
        other.values.map { FilterValueDto(it) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(values.size)
        values.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDto> = Creator()
    }

    class Creator : Parcelable.Creator<FilterDto> {
        override fun createFromParcel(parcel: Parcel): FilterDto {
            val key = parcel.readString()!!
            val valueCount = parcel.readInt()
            val values = ArrayList<FilterValueDto>(valueCount)
            for (i in 0 until valueCount) {
                values += FilterValueDto.CREATOR.createFromParcel(parcel)
            }
            return FilterDto(key, values)
        }

        override fun newArray(size: Int): Array<FilterDto?> {
            return arrayOfNulls(size)
        }
    }
}
