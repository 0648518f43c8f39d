/*
 * Holds one DLC entry, including an optional manifest envelope, as an immutable value that can
 * cross a Parcel. Any Dlc is copied in by the secondary constructor, which wraps its manifest in
 * an EntityEnvelope. writeToParcel flattens the fields, and the nested creator reads them back in
 * the identical order. The manifest is framed by an int flag, so its parcel data is present only
 * when a manifest exists. Equality, hashing and toString cover all twelve fields.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Dlc
import java.time.ZonedDateTime

class DlcDto(
    override val id: String,
    override val customerDlcId: String?,
    override val title: String,
    override val description: String?,
    override val imageUrl: String?,
    override val liveId: String?,
    override val dlcManifest: EntityEnvelope?,
    override val expirationDateTime: ZonedDateTime,
    override val createDateTime: ZonedDateTime?,
    override val infoText: String?,
    override val infoTitle: String?,
    override val infoImageUrl: String?
) : Parcelable, Dlc {

    /**
     * The manifest is passed to EntityEnvelope's constructor only when present; a null manifest
     * stays null.
     */
    constructor(other: Dlc) : this(
        other.id,
        other.customerDlcId,
        other.title,
        other.description,
        other.imageUrl,
        other.liveId,
        other.dlcManifest?.let(::EntityEnvelope),
        other.expirationDateTime,
        other.createDateTime,
        other.infoText,
        other.infoTitle,
        other.infoImageUrl
    )

    override fun describeContents() = 0

    /**
     * Only another DlcDto can be equal, and dlcManifest is compared through EntityEnvelope's
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DlcDto) return false
        if (id != other.id) return false
        if (customerDlcId != other.customerDlcId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (liveId != other.liveId) return false
        if (dlcManifest != other.dlcManifest) return false
        if (expirationDateTime != other.expirationDateTime) return false
        if (createDateTime != other.createDateTime) return false
        if (infoText != other.infoText) return false
        if (infoTitle != other.infoTitle) return false
        if (infoImageUrl != other.infoImageUrl) return false
        return true
    }

    /**
     * Combines fields in declaration order with multiplier 31, using 0 for each null field so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (customerDlcId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (liveId?.hashCode() ?: 0)
        result = 31 * result + (dlcManifest?.hashCode() ?: 0)
        result = 31 * result + expirationDateTime.hashCode()
        result = 31 * result + (createDateTime?.hashCode() ?: 0)
        result = 31 * result + (infoText?.hashCode() ?: 0)
        result = 31 * result + (infoTitle?.hashCode() ?: 0)
        result = 31 * result + (infoImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DlcDto(id=$id, customerDlcId=$customerDlcId, title=$title, description=$description, imageUrl=$imageUrl, liveId=$liveId, dlcManifest=$dlcManifest, expirationDateTime=$expirationDateTime, createDateTime=$createDateTime, infoText=$infoText, infoTitle=$infoTitle, infoImageUrl=$infoImageUrl)"
    }

    /**
     * This order is the format DlcDtoCreator reads, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(customerDlcId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(liveId)
        // Presence flag for the optional manifest
        when (dlcManifest) {
            // With 0, no envelope data follows, and the reader moves straight on to
            // expirationDateTime.
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // The envelope writes its fields inline, so EntityEnvelope.CREATOR must consume
                // exactly what this call writes, or every later field shifts.
                dlcManifest.writeToParcel(dest, flags)
            }
        }
        dest.writeSerializable(expirationDateTime)
        // createDateTime may be null; Parcel writes a null serializable, and the reader's nullable
        // cast accepts it.
        dest.writeSerializable(createDateTime)
        dest.writeString(infoText)
        dest.writeString(infoTitle)
        dest.writeString(infoImageUrl)
    }

    class DlcDtoCreator() : Parcelable.Creator<DlcDto> {
        /**
         * id and title are unwrapped with !!, and expirationDateTime is cast as non-null, so a
         * parcel lacking any of them throws instead of producing a partial object.
         */
        override fun createFromParcel(parcel: Parcel): DlcDto {
            return DlcDto(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt()) {
                    // Only 0 means absent; any other flag value, not just 1, makes the envelope be
                    // read.
                    0 -> null
                    else -> EntityEnvelope.CREATOR.createFromParcel(parcel)
                },
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DlcDto?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes the creator as a static field named CREATOR, which the Android framework
         * requires to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DlcDto> = DlcDtoCreator()
    }
}
