/*
 * Defines three Parcelable event shapes under one sealed type, so they can be passed through
 * Android Parcels and mapped to domain schedule items. All three share the same eight leading
 * fields and differ only in which title strings follow. Each subclass writes its own value
 * equality, hashing, toString and Parcel code. For each subclass, writeToParcel and its CREATOR's
 * createFromParcel must touch fields in exactly the same order. Nullable Int and PromotionsDto
 * fields carry a 0/1 presence flag, and the enum is stored by name.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.EventStatus
import java.time.ZonedDateTime

/**
 * The base declares no fields and no CREATOR. Each subclass supplies its own CREATOR, and the
 * mapper's `when` over this sealed type must cover every subclass.
 */
sealed class EventItem : Parcelable {

    /**
     * Variant whose only title is the non-null venueTitle, placed after the shared fields.
     */
    class VenueEvent(
        val eventId: Long,
        val minPrice: Int,
        val eventStatus: EventStatus,
        val startDateTime: ZonedDateTime?,
        val cashback: Int?,
        val linkToPay: String?,
        val promotion: String?,
        val promotions: PromotionsDto?,
        val venueTitle: String
    ) : EventItem() {
        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        override fun describeContents() = 0

        /**
         * Compares all nine properties. The `is` check means a VenueEvent never equals a
         * RegionVenueEvent or EventOnly, even when their shared fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VenueEvent) return false

            if (eventId != other.eventId) return false
            if (minPrice != other.minPrice) return false
            if (eventStatus != other.eventStatus) return false
            if (startDateTime != other.startDateTime) return false
            if (cashback != other.cashback) return false
            if (linkToPay != other.linkToPay) return false
            if (promotion != other.promotion) return false
            if (promotions != other.promotions) return false
            if (venueTitle != other.venueTitle) return false

            return true
        }

        /**
         * Folds each property into the result with multiply-by-31-and-add, so equal objects hash
         * equally; a null property adds 0. Example: eventId 5 and minPrice 10 give 31*5+10 = 165
         * before the next step. Int overflow simply wraps.
         */
        override fun hashCode(): Int {
            var result = eventId.hashCode()
            result = 31 * result + minPrice.hashCode()
            result = 31 * result + eventStatus.hashCode()
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (cashback?.hashCode() ?: 0)
            result = 31 * result + (linkToPay?.hashCode() ?: 0)
            result = 31 * result + (promotion?.hashCode() ?: 0)
            result = 31 * result + (promotions?.hashCode() ?: 0)
            result = 31 * result + venueTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "Event(eventId=$eventId, minPrice=$minPrice, eventStatus=$eventStatus, startDateTime=$startDateTime, cashback=$cashback, linkToPay=$linkToPay, promotion=$promotion, promotions=$promotions, venueTitle=$venueTitle)"
        }

        /**
         * The write order here is the Parcel layout: eventId, minPrice, status name,
         * startDateTime, cashback, linkToPay, promotion, promotions, venueTitle. A new field has
         * to go into the same position here and in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(eventId)
            dest.writeInt(minPrice)
            // Stored as the constant's name, so reading needs a constant with that exact name,
            // otherwise EventStatus.valueOf throws.
            dest.writeString(eventStatus.name)
            // writeSerializable also accepts null, which readSerializable returns as null, so no
            // presence flag is needed.
            dest.writeSerializable(startDateTime)

            // Parcel.writeInt has no null form, so a flag comes first: a cashback of 150 writes 1
            // then 150, while null writes only 0.
            if (cashback == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(cashback)
            }

            // writeString takes null directly, and readString gives it back as null.
            dest.writeString(linkToPay)
            dest.writeString(promotion)

            // A flag of 1 is followed by PromotionsDto's own fields written inline. The reader
            // then calls PromotionsDto.CREATOR on the same Parcel position.
            if (promotions == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                promotions.writeToParcel(dest, flags)
            }

            dest.writeString(venueTitle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VenueEvent> = VenueEventCreator()

            class VenueEventCreator : Parcelable.Creator<VenueEvent> {
                // Kotlin evaluates arguments left to right, so each positional read takes the next
                // value in write order. Each flag read is followed by a value read only when the
                // flag is non-zero. The two `!!` reads throw if the status or venueTitle slot
                // holds null.
                override fun createFromParcel(parcel: Parcel): VenueEvent {
                    return VenueEvent(
                        parcel.readLong(),
                        parcel.readInt(),
                        EventStatus.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as ZonedDateTime?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else PromotionsDto.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString()!!
                    )
                }

                // Returns an all-null array of the requested size for Parcel array reads.
                override fun newArray(size: Int): Array<VenueEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same layout as VenueEvent, with regionTitle and eventTitle appended after venueTitle.
     * Equality, hashing and Parcel code extend the shared sequence with these two fields.
     */
    class RegionVenueEvent(
        val eventId: Long,
        val minPrice: Int,
        val eventStatus: EventStatus,
        val startDateTime: ZonedDateTime?,
        val cashback: Int?,
        val linkToPay: String?,
        val promotion: String?,
        val promotions: PromotionsDto?,
        val venueTitle: String,
        val regionTitle: String,
        val eventTitle: String
    ) : EventItem() {
        override fun describeContents() = 0

        /**
         * Compares all eleven properties, and only against another RegionVenueEvent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RegionVenueEvent) return false

            if (eventId != other.eventId) return false
            if (minPrice != other.minPrice) return false
            if (eventStatus != other.eventStatus) return false
            if (startDateTime != other.startDateTime) return false
            if (cashback != other.cashback) return false
            if (linkToPay != other.linkToPay) return false
            if (promotion != other.promotion) return false
            if (promotions != other.promotions) return false
            if (venueTitle != other.venueTitle) return false
            if (regionTitle != other.regionTitle) return false
            if (eventTitle != other.eventTitle) return false

            return true
        }

        /**
         * Same 31-based folding as VenueEvent, with regionTitle and eventTitle folded in last.
         */
        override fun hashCode(): Int {
            var result = eventId.hashCode()
            result = 31 * result + minPrice.hashCode()
            result = 31 * result + eventStatus.hashCode()
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (cashback?.hashCode() ?: 0)
            result = 31 * result + (linkToPay?.hashCode() ?: 0)
            result = 31 * result + (promotion?.hashCode() ?: 0)
            result = 31 * result + (promotions?.hashCode() ?: 0)
            result = 31 * result + venueTitle.hashCode()
            result = 31 * result + regionTitle.hashCode()
            result = 31 * result + eventTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "Person(eventId=$eventId, minPrice=$minPrice, eventStatus=$eventStatus, startDateTime=$startDateTime, cashback=$cashback, linkToPay=$linkToPay, promotion=$promotion, promotions=$promotions, venueTitle=$venueTitle, regionTitle=$regionTitle, eventTitle=$eventTitle)"
        }

        /**
         * Same prefix as VenueEvent, then the titles in the order venueTitle, regionTitle,
         * eventTitle. This order has to match the constructor's parameter order, because the
         * reader fills the constructor positionally.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(eventId)
            dest.writeInt(minPrice)
            dest.writeString(eventStatus.name)
            dest.writeSerializable(startDateTime)

            if (cashback == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(cashback)
            }

            dest.writeString(linkToPay)
            dest.writeString(promotion)

            if (promotions == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                promotions.writeToParcel(dest, flags)
            }

            dest.writeString(venueTitle)
            dest.writeString(regionTitle)
            dest.writeString(eventTitle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegionVenueEvent> = RegionVenueEventCreator()

            class RegionVenueEventCreator : Parcelable.Creator<RegionVenueEvent> {
                override fun createFromParcel(parcel: Parcel): RegionVenueEvent {
                    // The three trailing readString()!! calls fill venueTitle, regionTitle and
                    // eventTitle by position. Because all three are strings, writing them in a
                    // different order would swap the titles without any error. A null in any of
                    // them throws.
                    return RegionVenueEvent(
                        parcel.readLong(),
                        parcel.readInt(),
                        EventStatus.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as ZonedDateTime?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else PromotionsDto.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<RegionVenueEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Variant with no venue or region title; eventTitle takes the last slot.
     */
    class EventOnly(
        val eventId: Long,
        val minPrice: Int,
        val eventStatus: EventStatus,
        val startDateTime: ZonedDateTime?,
        val cashback: Int?,
        val linkToPay: String?,
        val promotion: String?,
        val promotions: PromotionsDto?,
        val eventTitle: String
    ) : EventItem() {
        override fun describeContents() = 0

        /**
         * Compares the eight shared properties plus eventTitle, and only against another
         * EventOnly.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventOnly) return false

            if (eventId != other.eventId) return false
            if (minPrice != other.minPrice) return false
            if (eventStatus != other.eventStatus) return false
            if (startDateTime != other.startDateTime) return false
            if (cashback != other.cashback) return false
            if (linkToPay != other.linkToPay) return false
            if (promotion != other.promotion) return false
            if (promotions != other.promotions) return false
            if (eventTitle != other.eventTitle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventId.hashCode()
            result = 31 * result + minPrice.hashCode()
            result = 31 * result + eventStatus.hashCode()
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (cashback?.hashCode() ?: 0)
            result = 31 * result + (linkToPay?.hashCode() ?: 0)
            result = 31 * result + (promotion?.hashCode() ?: 0)
            result = 31 * result + (promotions?.hashCode() ?: 0)
            result = 31 * result + eventTitle.hashCode()
            return result
        }

        override fun toString(): String {
            return "Venue(eventId=$eventId, minPrice=$minPrice, eventStatus=$eventStatus, startDateTime=$startDateTime, cashback=$cashback, linkToPay=$linkToPay, promotion=$promotion, promotions=$promotions, eventTitle=$eventTitle)"
        }

        /**
         * Same shared prefix as the other variants, ending with eventTitle as the single trailing
         * string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(eventId)
            dest.writeInt(minPrice)
            dest.writeString(eventStatus.name)
            dest.writeSerializable(startDateTime)

            if (cashback == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(cashback)
            }

            dest.writeString(linkToPay)
            dest.writeString(promotion)

            if (promotions == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                promotions.writeToParcel(dest, flags)
            }

            dest.writeString(eventTitle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EventOnly> = EventOnlyCreator()

            class EventOnlyCreator : Parcelable.Creator<EventOnly> {
                // Reads in write order, and the final non-null read fills eventTitle.
                override fun createFromParcel(parcel: Parcel): EventOnly {
                    return EventOnly(
                        parcel.readLong(),
                        parcel.readInt(),
                        EventStatus.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as ZonedDateTime?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else PromotionsDto.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<EventOnly?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
