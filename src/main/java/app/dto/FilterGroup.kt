/*
 * FilterGroup is a Parcelable titled list of filters. The copy constructor turns each filter of
 * any CompositeFilter into a FilterDto so the whole group can be parceled. Each filter is written
 * as the title, then a count, then each FilterDto inline through its own writeToParcel. Reading
 * depends on FilterDto.CREATOR consuming exactly the bytes FilterDto writes.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.CompositeFilter

class FilterGroup(
    override val title: String,
    override val filters: List<FilterDto>
) : CompositeFilter, Parcelable {
    /**
     * map builds a new list, so an empty source gives an empty filters list.
     */
    constructor(other: CompositeFilter) : this(
        other.title,
        other.filters.map { FilterDto(it) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The count comes first so the creator knows how many FilterDto records follow. Three
        // filters write int 3 and then three records.
        dest.writeInt(filters.size)
        for (filter in filters) {
            // Only FilterDto data is written, with no class name, so the reader always rebuilds
            // plain FilterDto objects.
            filter.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterGroup> = FilterGroupCreator()
    }

    class FilterGroupCreator : Parcelable.Creator<FilterGroup> {
        override fun createFromParcel(parcel: Parcel): FilterGroup {
            val title = parcel.readString()!!
            val filterCount = parcel.readInt()
            // The list is presized to the count that was read.
            val filters = ArrayList<FilterDto>(filterCount)
            for (i in 0 until filterCount) {
                filters.add(FilterDto.CREATOR.createFromParcel(parcel))
            }

            return FilterGroup(
                title,
                filters
            )
        }

        override fun newArray(size: Int): Array<FilterGroup?> {
            return arrayOfNulls(size)
        }
    }
}
