/*
 * Review content model that can pass through an Android Parcel; it keeps the raw id string and
 * builds a new ReviewContentId on every access. Its hand-written equals, hashCode and toString all
 * use the six stored properties. writeToParcel and CREATOR must keep the same field order, because
 * a Parcel is read back strictly in the sequence it was written.
 */
package contentrating2

import android.os.Parcel
import android.os.Parcelable
import app.content.ReviewContent
import app.domain.event.EventCategory
import app.domain.event.ReviewContentId
import java.time.ZonedDateTime

class NewEventContentDto(
    private val rawId: String,
    override val liveId: String?,
    override val category: EventCategory,
    override val imageUrl: String?,
    override val title: String,
    override val dateTime: ZonedDateTime?,
) : ReviewContent.Review, Parcelable {

    constructor(other: ReviewContent.Review) : this(
        other.id.value,
        other.liveId,
        other.category,
        other.imageUrl,
        other.title,
        other.dateTime,
    )

    override val id: ReviewContentId get() = ReviewContentId(rawId)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewEventContentDto) return false

        if (rawId != other.rawId) return false
        if (liveId != other.liveId) return false
        if (category != other.category) return false
        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        if (dateTime != other.dateTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rawId.hashCode()
        // Each nullable field adds 0 when it is null, so two objects that equals treats as equal
        // always get the same hash.
        result = 31 * result + (liveId?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewEventContentDto(rawId=$rawId, liveId=$liveId, category=$category, imageUrl=$imageUrl, title=$title, dateTime=$dateTime)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawId)
        parcel.writeString(liveId)
        // The category is stored by its enum name and restored with valueOf, which throws
        // IllegalArgumentException if the string matches no constant.
        parcel.writeString(category.name)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        // dateTime is written as a Serializable, which accepts both null and a ZonedDateTime; it
        // is cast back when the parcel is read.
        parcel.writeSerializable(dateTime)
    }

    companion object CREATOR : Parcelable.Creator<NewEventContentDto> {
        override fun createFromParcel(parcel: Parcel): NewEventContentDto {
            // rawId, category and title are read with !!, so a parcel that holds null for any of
            // them throws here.
            return NewEventContentDto(
                rawId = parcel.readString()!!,
                liveId = parcel.readString(),
                category = EventCategory.valueOf(parcel.readString()!!),
                imageUrl = parcel.readString(),
                title = parcel.readString()!!,
                dateTime = parcel.readSerializable() as ZonedDateTime?,
            )
        }

        override fun newArray(size: Int): Array<NewEventContentDto?> {
            return arrayOfNulls(size)
        }
    }
}
