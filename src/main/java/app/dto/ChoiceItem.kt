/*
 * Parcels a selectable choice made of required text and value strings plus an optional label,
 * written and read back in that order.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Choice

class ChoiceItem(
    override val text: String,
    override val value: String,
    override val label: String? = null
) : Choice, Parcelable {

    constructor(other: Choice) : this(
        other.text,
        other.value,
        other.label
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(value)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChoiceItem> = Creator()
    }

    class Creator : Parcelable.Creator<ChoiceItem> {
        override fun createFromParcel(parcel: Parcel): ChoiceItem {
            val text = parcel.readString()!!
            val value = parcel.readString()!!
            // Only the label may come back null; a null text or value makes the !! reads above
            // throw.
            val label = parcel.readString()
            return ChoiceItem(text, value, label)
        }

        override fun newArray(size: Int): Array<ChoiceItem?> {
            return arrayOfNulls(size)
        }
    }
}
