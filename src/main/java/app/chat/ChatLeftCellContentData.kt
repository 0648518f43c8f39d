/*
 * Parcelable pair of an icon type and an optional drawable id for a chat cell's left content.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable
import app.ui.icons.IconType

data class ChatLeftCellContentData(val leftContentType: IconType, val leftDrawable: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is name, then flag, then the value only when the flag is 1: null gives [name, 0]
     * and 42 gives [name, 1, 42], so the creator must read back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(leftContentType.name)
        val num = leftDrawable
        // A leading 0/1 flag marks whether the drawable is present
        if (num == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(num)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatLeftCellContentData> = ChatLeftCellContentDataCreator()
    }
}
