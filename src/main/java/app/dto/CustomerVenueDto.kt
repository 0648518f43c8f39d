/*
 * Holds one venue's fields as an immutable value that can cross Android's Parcel mechanism. Any
 * Venue can be copied in by the secondary constructor, flattened by writeToParcel and rebuilt by
 * the nested creator, which the framework reaches through CREATOR. A Parcel carries no field
 * names, so the writer and the creator must visit fields in the same order. Equality, hashing and
 * toString cover every field.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Venue
import app.domain.event.PromoKind
import java.time.ZonedDateTime

class CustomerVenueDto(
    override val venueId: String,
    override val dlcIds: List<String>,
    override val activeUntil: ZonedDateTime,
    override val title: String,
    override val imageUrl: String?,
    override val address: String,
    override val description: String,
    override val easixUri: String?,
    override val bartelloPlaces: List<String>,
    override val serviceProviderCategories: List<PromoKind>,
    override val createDateTime: ZonedDateTime
) : Venue, Parcelable {

    /**
     * Copies each Venue property into the primary constructor, so any Venue implementation can be
     * parceled or compared as this class.
     */
    constructor(other: Venue) : this(
        other.venueId,
        other.dlcIds,
        other.activeUntil,
        other.title,
        other.imageUrl,
        other.address,
        other.description,
        other.easixUri,
        other.bartelloPlaces,
        other.serviceProviderCategories,
        other.createDateTime
    )

    override fun describeContents() = 0
    /**
     * Only another CustomerVenueDto can match, never a different Venue implementation with the
     * same values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerVenueDto) return false
        if (venueId != other.venueId) return false
        if (dlcIds != other.dlcIds) return false
        if (activeUntil != other.activeUntil) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (address != other.address) return false
        if (description != other.description) return false
        if (easixUri != other.easixUri) return false
        if (bartelloPlaces != other.bartelloPlaces) return false
        if (serviceProviderCategories != other.serviceProviderCategories) return false
        if (createDateTime != other.createDateTime) return false
        return true
    }

    /**
     * Folds fields in declaration order with multiplier 31; a null imageUrl or easixUri counts as
     * 0, keeping the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = venueId.hashCode()
        result = 31 * result + dlcIds.hashCode()
        result = 31 * result + activeUntil.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (easixUri?.hashCode() ?: 0)
        result = 31 * result + bartelloPlaces.hashCode()
        result = 31 * result + serviceProviderCategories.hashCode()
        result = 31 * result + createDateTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomerVenueDto(venueId=$venueId, dlcIds=$dlcIds, activeUntil=$activeUntil, title=$title, imageUrl=$imageUrl, address=$address, description=$description, easixUri=$easixUri, bartelloPlaces=$bartelloPlaces, serviceProviderCategories=$serviceProviderCategories, createDateTime=$createDateTime)"
    }

    /**
     * This order is the wire format createFromParcel reads back, so adding, removing or reordering
     * a field needs the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(venueId)
        dest.writeStringList(dlcIds)
        dest.writeSerializable(activeUntil)
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeString(address)
        dest.writeString(description)
        dest.writeString(easixUri)
        dest.writeStringList(bartelloPlaces)
        // Categories are written as a count followed by the enum names
        dest.writeInt(serviceProviderCategories.size)
        // Names rather than ordinals are written, so reading throws from valueOf if a name is no
        // longer in PromoKind.
        serviceProviderCategories.forEach { dest.writeString(it.name) }
        dest.writeSerializable(createDateTime)
    }

    class CustomerVenueDtoCreator(): Parcelable.Creator<CustomerVenueDto> {
        /**
         * Non-null strings and lists are unwrapped with !!, so a null in the parcel throws. The
         * category count drives downTo(1): a count of 3 yields 3, 2, 1 and reads three names,
         * while 0 gives an empty range and an empty list.
         */
        override fun createFromParcel(parcel: Parcel) = CustomerVenueDto(
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readSerializable() as ZonedDateTime,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readInt().downTo(1)
                .map { parcel.readString()!!.let(PromoKind::valueOf) }
                .toList(),
            parcel.readSerializable() as ZonedDateTime
        )

        override fun newArray(size: Int): Array<CustomerVenueDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomerVenueDto> = CustomerVenueDtoCreator()
    }
}
