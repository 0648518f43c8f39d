/*
 * ServiceEvent is a Parcelable snapshot of a CustomerEvent. The copy constructor flattens
 * geolocation into two nullable coordinates, and the geolocation getter rebuilds a GeoPoint from
 * them. writeToParcel and ServiceEventCreator share one field order. Strings, string lists,
 * Serializable date-times, enum names and flagged nullable doubles are each encoded in a way that
 * the creator decodes at the same position.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.CustomerEvent
import app.domain.event.EventCategory
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import java.time.ZonedDateTime

/**
 * latitude and longitude are kept apart and private. geolocation rebuilds them on access.
 */
class ServiceEvent(
    override val id: String,
    override val dlcIds: List<String>,
    override val title: String,
    override val description: String?,
    override val venueTitle: String?,
    override val venueAddress: String?,
    override val easixUri: String?,
    override val dateTime: ZonedDateTime,
    override val createDateTime: ZonedDateTime,
    override val endDateTime: ZonedDateTime,
    override val category: EventCategory?,
    override val imageUrl: String?,
    override val bartelloPlaces: List<String>,
    override val liveId: String?,
    override val serviceProviderCategories: List<PromoKind>,
    override val venueId: String?,
    override val hasPurchases: Boolean,
    private val latitude: Double?,
    private val longitude: Double?,
    override val whereToEat: String?
) : Parcelable, CustomerEvent {
    /**
     * A null geolocation becomes two null coordinates.
     */
    constructor(other: CustomerEvent) : this(
        other.id,
        other.dlcIds,
        other.title,
        other.description,
        other.venueTitle,
        other.venueAddress,
        other.easixUri,
        other.dateTime,
        other.createDateTime,
        other.endDateTime,
        other.category,
        other.imageUrl,
        other.bartelloPlaces,
        other.liveId,
        other.serviceProviderCategories,
        other.venueId,
        other.hasPurchases,
        other.geolocation?.latitude,
        other.geolocation?.longitude,
        other.whereToEat,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // writeStringList pairs with createStringArrayList on the read side. The property is
        // non-null, so the reader's !! holds for anything this method wrote.
        dest.writeStringList(dlcIds)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(venueTitle)
        dest.writeString(venueAddress)
        dest.writeString(easixUri)
        // The three date-times are written through Java serialization in the order dateTime,
        // createDateTime, endDateTime. The reader casts each one back to a non-null ZonedDateTime.
        dest.writeSerializable(dateTime)
        dest.writeSerializable(createDateTime)
        dest.writeSerializable(endDateTime)
        // The category is written by enum name, so reordering EventCategory constants is harmless.
        // Renaming one makes valueOf throw IllegalArgumentException on read.
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(category.name)
        }
        dest.writeString(imageUrl)
        dest.writeStringList(bartelloPlaces)
        dest.writeString(liveId)
        // The count is written first, then one enum name per entry. An empty list writes only int
        // 0.
        dest.writeInt(serviceProviderCategories.size)
        // This loop variable shadows the category property within the loop body.
        for (category in serviceProviderCategories) {
            dest.writeString(category.name)
        }
        dest.writeString(venueId)
        dest.writeInt(if (hasPurchases) 1 else 0)
        // Each coordinate has its own presence flag. If only one is present, geolocation returns
        // null.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(whereToEat)
    }

    /**
     * A new GeoPoint is built on every access. If either coordinate is missing, the result is
     * null.
     */
    override val geolocation: GeoPoint?
        get() = if (latitude != null && longitude != null) {
            GeoPoint(
                latitude,
                longitude
            )
        } else {
             null
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceEvent> = ServiceEventCreator()
    }

    class ServiceEventCreator : Parcelable.Creator<ServiceEvent> {
        override fun createFromParcel(parcel: Parcel): ServiceEvent {
            // These arguments are evaluated left to right, one read per constructor parameter, in
            // the same order as writeToParcel. Moving a line here would mis-assign every later
            // field.
            return ServiceEvent(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime,
                if (parcel.readInt() == 0) null else EventCategory.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                List(parcel.readInt()) {
                    // The lambda runs once per index, in order, consuming one name each time. An
                    // unknown name makes valueOf throw IllegalArgumentException.
                    PromoKind.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
            )
        }

        /**
         * The array is filled with nulls of the requested size, for the framework to populate.
         */
        override fun newArray(size: Int): Array<ServiceEvent?> {
            return arrayOfNulls(size)
        }
    }
}
