package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.CustomerEvent
import app.domain.event.EventCategory
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import java.time.ZonedDateTime

/**
 * latitude and longitude are kept apart and private. geoPoint rebuilds them on access.
 */
class ServiceEvent(
    override val id: String,
    override val dlcIds: List<String>,
    override val title: String,
    override val description: String?,
    override val subtitle: String?,
    override val location: String?,
    override val region: String?,
    override val dateTime: ZonedDateTime,
    override val createDateTime: ZonedDateTime,
    override val endDateTime: ZonedDateTime,
    override val status: EventCategory?,
    override val code: String?,
    override val bartelloPlaces: List<String>,
    override val note: String?,
    override val serviceProviderCategories: List<PromoKind>,
    override val contact: String?,
    override val active: Boolean,
    private val latitude: Double?,
    private val longitude: Double?,
    override val website: String?
) : Parcelable, CustomerEvent {
    /**
     * A null geoPoint becomes two null coordinates.
     */
    constructor(other: CustomerEvent) : this(
        other.id,
        other.dlcIds,
        other.title,
        other.description,
        other.subtitle,
        other.location,
        other.region,
        other.dateTime,
        other.createDateTime,
        other.endDateTime,
        other.status,
        other.code,
        other.bartelloPlaces,
        other.note,
        other.serviceProviderCategories,
        other.contact,
        other.active,
        other.geoPoint?.latitude,
        other.geoPoint?.longitude,
        other.website,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the argument order in createFromParcel exactly. Inserting or
     * moving a field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeStringList(dlcIds)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(subtitle)
        dest.writeString(location)
        dest.writeString(region)
        // The three timestamps are written with Java serialization. The read side casts without a
        // null check, which holds only because these properties are non-null.
        dest.writeSerializable(dateTime)
        dest.writeSerializable(createDateTime)
        dest.writeSerializable(endDateTime)
        // The status is written by enum name, so reordering EventCategory constants is harmless.
        // Renaming one makes valueOf throw IllegalArgumentException on read.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        dest.writeString(code)
        dest.writeStringList(bartelloPlaces)
        dest.writeString(note)
        // Size first, then one name per category. The reader builds a list of that size and calls
        // valueOf once per entry.
        dest.writeInt(serviceProviderCategories.size)
        for (category in serviceProviderCategories) {
            dest.writeString(category.name)
        }
        dest.writeString(contact)
        // Any nonzero int reads back as true.
        dest.writeInt(if (active) 1 else 0)
        // Each coordinate has its own presence flag. If only one is present, geoPoint returns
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
        dest.writeString(website)
    }

    /**
     * Computed on every access, so each call returns a new GeoPoint.
     */
    override val geoPoint: GeoPoint?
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
            // Arguments are evaluated left to right, which is the order writeToParcel wrote them.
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
                    // Runs once per index in ascending order, consuming names in the order they
                    // were written.
                    PromoKind.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ServiceEvent?> {
            return arrayOfNulls(size)
        }
    }
}
