/*
 * Carries an Event across an Android Parcel. It can be built from any Event through the secondary
 * constructor, written with writeToParcel and rebuilt with CREATOR. The primary constructor is
 * internal, so code outside the module gets instances from an Event or from a parcel. The raw Long
 * id and the like flag live in private fields and are exposed as id and isLiked. The class is not
 * a data class, so equals, hashCode and toString are written by hand over the constructor fields.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Event
import app.domain.event.EventId
import java.time.ZonedDateTime

/**
 * The order of the parameters matches the order of the reads in CREATOR.createFromParcel, which
 * passes them by position.
 */
class EventDto internal constructor(
    private val eventId: Long,

    override val title: String?,
    override val cashback: Int?,
    override val posterUrl: String?,
    override val price: Int?,
    override val startDateTime: ZonedDateTime?,
    override val venueTitle: String?,
    private val liked: Boolean,
    override val subtitle: String?,
    override val categoryTitle: String?,
    override val promotion: String?,
    override val promotions: PromotionsDto?
): Event, Parcelable {

    /**
     * id wraps eventId rather than being passed in. Only eventId is written to the parcel, and id
     * is rebuilt after reading.
     */
    override val id: EventId = EventId(eventId)

    /**
     * The source's id becomes eventId here, and id is then rebuilt from it.
     * promotions is copied into a PromotionsDto so it can be parcelled.
     */
    constructor(event: Event): this(
        event.id.value,
        event.title,
        event.cashback,
        event.posterUrl,
        event.price,
        event.startDateTime,
        event.venueTitle,
        event.isLiked,
        event.subtitle,
        event.categoryTitle,
        event.promotion,
        event.promotions?.let { PromotionsDto(it) }
    )

    /**
     * Backed by the private val liked, so the value is fixed for the life of the object.
     */
    override val isLiked: Boolean get() = liked












    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field. id is left out because it follows from eventId.
     * hashCode uses the same fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventDto) return false
        if (eventId != other.eventId) return false
        if (title != other.title) return false
        if (cashback != other.cashback) return false
        if (posterUrl != other.posterUrl) return false
        if (price != other.price) return false
        if (startDateTime != other.startDateTime) return false
        if (venueTitle != other.venueTitle) return false
        if (liked != other.liked) return false
        if (subtitle != other.subtitle) return false
        if (categoryTitle != other.categoryTitle) return false
        if (promotion != other.promotion) return false
        if (promotions != other.promotions) return false
        return true
    }

    /**
     * Each field's hash is folded in with multiplier 31, and a null field adds 0. The result for
     * eventId alone is its Long hashCode.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cashback?.hashCode() ?: 0)
        result = 31 * result + (posterUrl?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (startDateTime?.hashCode() ?: 0)
        result = 31 * result + (venueTitle?.hashCode() ?: 0)
        result = 31 * result + (liked.hashCode())
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (categoryTitle?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (promotions?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows the raw eventId under the label _id and liked under isLiked, and leaves out the
     * wrapped id.
     */
    override fun toString(): String {
        return "EventDto(_id=${eventId}, title=$title, cashback=$cashback, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, venueTitle=$venueTitle, isLiked=$liked, subtitle=$subtitle, categoryTitle=$categoryTitle, promotion=$promotion, promotions=$promotions)"
    }

    /**
     * The parcel holds eventId, title, cashback flag and value, posterUrl, price flag and value,
     * startDateTime, venueTitle, liked, subtitle, categoryTitle, promotion, and a promotions flag
     * followed by promotions inline.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeString(title)

        // For example, cashback 50 writes 1, 50 and a null cashback writes 0. The reader reads the
        // flag first.
        if (cashback != null) {
            dest.writeInt(1)
            dest.writeInt(cashback)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(posterUrl)

        if (price != null) {
            dest.writeInt(1)
            dest.writeInt(price)
        } else {
            dest.writeInt(0)
        }

        // Parcel has no ZonedDateTime writer, so the value goes through Java serialization.
        // writeSerializable accepts null, and the cast to ZonedDateTime? on read keeps it.
        dest.writeSerializable(startDateTime)
        dest.writeString(venueTitle)
        // liked is written as 1 or 0, and any nonzero Int reads back as true.
        dest.writeInt(if (liked) 1 else 0)
        dest.writeString(subtitle)
        dest.writeString(categoryTitle)
        dest.writeString(promotion)

        // promotions is written inline through its own writeToParcel and read back by
        // PromotionsDto.CREATOR.
        if (promotions != null) {
            dest.writeInt(1)
            promotions.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object: Parcelable.Creator<EventDto> {
            override fun createFromParcel(`in`: Parcel): EventDto {
                // Arguments are evaluated from left to right, so each read lines up with
                // writeToParcel's order. A flag Int comes before cashback, price and promotions.
                return EventDto(
                    `in`.readLong(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readSerializable() as ZonedDateTime?,
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) PromotionsDto.CREATOR.createFromParcel(`in`) else null
                )
            }

            // Gives a typed array of the requested size with every slot set to null.
            override fun newArray(size: Int): Array<EventDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
