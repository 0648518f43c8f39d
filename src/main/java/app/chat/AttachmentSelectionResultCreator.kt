/*
 * Rebuilds an AttachmentSelectionResult from a Parcel by reading a count, then that many
 * attachments, then the message string.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable

private class AttachmentSelectionResultCreator : Parcelable.Creator<AttachmentSelectionResult> {
    override fun createFromParcel(parcel: Parcel): AttachmentSelectionResult {
        // Reads must follow the order the fields were written in; a null attachment entry stays
        // null in the list.
        val size = parcel.readInt()
        val list = mutableListOf<Attachment?>()
        repeat(size) {
            list.add(parcel.readParcelable(AttachmentSelectionResult::class.java.classLoader))
        }
        val message = parcel.readString()
        return AttachmentSelectionResult(message, list)
    }

    override fun newArray(size: Int): Array<AttachmentSelectionResult?> {
        return arrayOfNulls(size)
    }
}
