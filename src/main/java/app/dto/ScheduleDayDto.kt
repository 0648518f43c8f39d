package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.domain.event.ScheduleDay
import app.domain.event.ScheduleItem
import java.time.LocalDate

internal data class ScheduleDayDto(
    val day: LocalDate,
    val schedules: List<EventItem>
) : Parcelable {
    @Suppress("unused")
    constructor(day: ScheduleDay) : this(
        day = day.day,
        schedules = day.schedules.map(ScheduleItem::toParcelable)
    )

    fun toDomain() = ScheduleDay(
        day = day,
        schedules = schedules.map(EventItem::toDomain)
    )

    class ScheduleDayDtoCreator : Parcelable.Creator<ScheduleDayDto> {
        override fun createFromParcel(parcel: Parcel): ScheduleDayDto {
            // The date travels as a Serializable, so this cast depends on the reads staying
            // aligned with the writes.
            val day: LocalDate = parcel.readSerializable() as LocalDate
            val schedules: List<EventItem> = buildList {
                // The count written first sets how many items to read, and a count of 0 gives an
                // empty list.
                repeat(parcel.readInt()) {
                    // The !! throws if a null entry was read at this position.
                    add(parcel.readParcelable(ScheduleDayDto::class.java.classLoader)!!)
                }
            }

            return ScheduleDayDto(day, schedules)
        }

        override fun newArray(size: Int): Array<ScheduleDayDto?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(day)
        // The size must come before the items, because the reader loops on it; two items write 2,
        // then two parcelables.
        schedules.size
            .also(parcel::writeInt)
        schedules
            .forEach { parcel.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleDayDto> = ScheduleDayDtoCreator()
    }
}
