package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.MediaType
import app.content.PreviewItem

class ActionLink(
    override val type: MediaType,
    override val url: String,
    override val title: String?,
    override val subtitle: String?
) : PreviewItem, Parcelable {

    constructor(other: PreviewItem) : this(other.type, other.url, other.title, other.subtitle)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum travels as its constant name. Renaming a MediaType constant makes valueOf throw
        // IllegalArgumentException for a name it no longer knows.
        dest.writeString(type.name)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLink> = Creator()
    }

    class Creator : Parcelable.Creator<ActionLink> {
        override fun createFromParcel(parcel: Parcel): ActionLink {
            // A null type string throws before valueOf runs. title and subtitle may be null.
            val type = MediaType.valueOf(parcel.readString()!!)
            val url = parcel.readString()!!
            val title = parcel.readString()
            val subtitle = parcel.readString()
            return ActionLink(type, url, title, subtitle)
        }

        override fun newArray(size: Int): Array<ActionLink?> {
            return arrayOfNulls(size)
        }
    }
}
