/*
 * Holds one event as an immutable value that satisfies the Event contract, with every field fixed
 * at construction. Equality, hashing and the text form are written by hand over all twelve
 * properties in the same order, so two instances built from identical values compare equal and
 * hash alike.
 */
package app.event

import app.content.Event
import app.content.EventKind
import app.domain.event.EventId
import java.time.ZonedDateTime

/**
 * Only id and isLiked are non-null. The String promotion and the EventKind promotions are separate
 * properties, and each is compared on its own.
 */
class EventGqlModel(
    override val id: EventId,
    override val title: String?,
    override val cashback: Int?,
    override val posterUrl: String?,
    override val price: Int?,
    override val startDateTime: ZonedDateTime?,
    override val venueTitle: String?,
    override val isLiked: Boolean,
    override val subtitle: String?,
    override val categoryTitle: String?,
    override val promotion: String?,
    override val promotions: EventKind?
): Event {
    /**
     * The class is final, so the is-check admits only this exact type. Another Event
     * implementation holding the same values is therefore never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventGqlModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (cashback != other.cashback) return false
        if (posterUrl != other.posterUrl) return false
        if (price != other.price) return false
        // ZonedDateTime equality also compares the zone, so the same instant stored in two zones
        // makes the events unequal.
        if (startDateTime != other.startDateTime) return false
        if (venueTitle != other.venueTitle) return false
        if (isLiked != other.isLiked) return false
        if (subtitle != other.subtitle) return false
        if (categoryTitle != other.categoryTitle) return false
        if (promotion != other.promotion) return false
        if (promotions != other.promotions) return false

        return true
    }

    /**
     * Null properties contribute 0 before the next multiply by 31. Any property added to equals
     * must be added here too.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (cashback?.hashCode() ?: 0)
        result = 31 * result + (posterUrl?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (startDateTime?.hashCode() ?: 0)
        result = 31 * result + (venueTitle?.hashCode() ?: 0)
        result = 31 * result + isLiked.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (categoryTitle?.hashCode() ?: 0)
        result = 31 * result + (promotion?.hashCode() ?: 0)
        result = 31 * result + (promotions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventGqlModel(id=$id, title=$title, cashback=$cashback, posterUrl=$posterUrl, price=$price, " +
            "startDateTime=$startDateTime, venueTitle=$venueTitle, isLiked=$isLiked, subtitle=$subtitle, " +
            "categoryTitle=$categoryTitle, promotion=$promotion, promotions=$promotions)"
    }
}
