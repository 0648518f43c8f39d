/*
 * Parcels a rating summary: an average held as a FloatQuad, a list of title-count ranges and a
 * total. The copy constructor converts a RatingInfo's parts into their parcelable forms, and
 * writing and reading follow the same order: the FloatQuad record, the range count and range
 * records, then the total.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.RatingInfo

class RatingSummary(
    override val average: FloatQuad,
    override val ranges: List<TitleCountDto>,
    override val total: Int
) : RatingInfo, Parcelable {

    constructor(other: RatingInfo) : this(
        FloatQuad(other.average),
        other.ranges.map { TitleCountDto(it) },
        other.total
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        average.writeToParcel(dest, flags)
        dest.writeInt(ranges.size)
        ranges.forEach { it.writeToParcel(dest, flags) }
        // total comes after the variable-length list, so the reader can reach it only after
        // consuming exactly rangeCount range records.
        dest.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingSummary> = Creator()
    }

    class Creator : Parcelable.Creator<RatingSummary> {
        override fun createFromParcel(parcel: Parcel): RatingSummary {
            val average = FloatQuad.CREATOR.createFromParcel(parcel)
            val rangeCount = parcel.readInt()
            val ranges = ArrayList<TitleCountDto>(rangeCount)
            for (i in 0 until rangeCount) {
                ranges.add(TitleCountDto.CREATOR.createFromParcel(parcel))
            }
            val total = parcel.readInt()
            return RatingSummary(average, ranges, total)
        }

        override fun newArray(size: Int): Array<RatingSummary?> {
            return arrayOfNulls(size)
        }
    }

}

/** The event rating as the reviews screen's argument carries it. */
typealias EventRatingDto = RatingSummary
