/*
 * Sends a list of chosen attachments and an optional message text through a Parcel. The format is
 * written by hand: a count, then each item as a Parcelable, then the text. createFromParcel must
 * read these back in the same order that writeToParcel wrote them.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable

internal data class AttachmentSelectionResult(
    val attachments: List<Parcelable>,
    val message: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attachments.size)
        attachments.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(message)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<AttachmentSelectionResult> {

        override fun createFromParcel(parcel: Parcel): AttachmentSelectionResult {
            val size = parcel.readInt()
            val list = arrayListOf<Parcelable?>().apply {
                // Items that read back as null are dropped by filterNotNull below, so the list can
                // come back shorter than the count that was written.
                repeat(size) { add(parcel.readParcelable(Parcelable::class.java.classLoader)) }
            }
            return AttachmentSelectionResult(
                list.filterNotNull(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AttachmentSelectionResult?> {
            return arrayOfNulls(size)
        }
    }
}
