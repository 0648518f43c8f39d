/*
 * Carries a media link (type, URL and two optional YouTube fields) across Android parcels. The
 * copy constructor snapshots any PreviewItem into this class so it can be parcelled; writeToParcel
 * emits four strings in a fixed order and Creator.createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.MediaType
import app.content.PreviewItem

class ActionLink(
    override val type: MediaType,
    override val url: String,
    override val youTubeVideoId: String?,
    override val youTubeThumbnail: String?
) : PreviewItem, Parcelable {

    constructor(other: PreviewItem) : this(other.type, other.url, other.youTubeVideoId, other.youTubeThumbnail)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its name and restored with valueOf, so a name that is not among
        // MediaType's constants on the reading side throws.
        dest.writeString(type.name)
        dest.writeString(url)
        dest.writeString(youTubeVideoId)
        dest.writeString(youTubeThumbnail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLink> = Creator()
    }

    class Creator : Parcelable.Creator<ActionLink> {
        override fun createFromParcel(parcel: Parcel): ActionLink {
            // A null type string throws before valueOf runs. youTubeVideoId and youTubeThumbnail may be null.
            val type = MediaType.valueOf(parcel.readString()!!)
            val url = parcel.readString()!!
            val youTubeVideoId = parcel.readString()
            val youTubeThumbnail = parcel.readString()
            return ActionLink(type, url, youTubeVideoId, youTubeThumbnail)
        }

        override fun newArray(size: Int): Array<ActionLink?> {
            return arrayOfNulls(size)
        }
    }
}
