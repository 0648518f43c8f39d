/*
 * Parcels a keyed filter option with an optional list of child ChoiceItems. Because the list
 * itself may be null, writeToParcel puts a presence flag before it, and the Creator branches on
 * that flag to return either null or a list rebuilt from a count and that many ChoiceItem records.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Filter3

class FilterOption(
    override val key: String,
    override val value: String,
    override val children: List<ChoiceItem>? = null
) : Filter3, Parcelable {

    constructor(other: Filter3) : this(
        other.key,
        other.value,
        other.children?.map { ChoiceItem(it) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
        // A 0/1 presence flag precedes the optional list.
        if (children == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            children.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterOption> = Creator()
    }

    class Creator : Parcelable.Creator<FilterOption> {
        override fun createFromParcel(parcel: Parcel): FilterOption {
            val key = parcel.readString()!!
            val value = parcel.readString()!!
            val children =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val childCount = parcel.readInt()
                    val children = ArrayList<ChoiceItem>(childCount)
                    for (i in 0 until childCount) {
                        children += ChoiceItem.CREATOR.createFromParcel(parcel)
                    }
                    children
                }
            return FilterOption(key, value, children)
        }

        override fun newArray(size: Int): Array<FilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
