/*
 * Carries a chip group's state across save and restore through a Parcel, on top of the
 * View.BaseSavedState part: two flags, a size, a priority and a list of string pairs.
 * writeToParcel and readFromParcel must keep the same field order, and the pairs travel as a key
 * array followed by a value array.
 */
package app.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.menu.ChipBackgroundType
import app.menu.ChipSize

class ViewSavedState : View.BaseSavedState {
    var enabled = false
    var selected = false
    var size: ChipSize = ChipSize.SMALL
    var priority: ChipBackgroundType = ChipBackgroundType.PRIMARY
    var pairs: ArrayList<Pair<String, String>> = arrayListOf()

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        readFromParcel(source)
    }

    constructor(superState: Parcelable?) : super(superState)

    private fun readFromParcel(source: Parcel) {
        enabled = source.readByte() != 0.toByte()
        selected = source.readByte() != 0.toByte()
        size = ChipSize.fromInt(source.readInt())
        priority = ChipBackgroundType.fromInt(source.readInt())

        // Keys and values are written as two parallel arrays
        val keys = source.createStringArray() ?: emptyArray()

        val values = source.createStringArray() ?: emptyArray()

        // zip stops at the shorter array, so keys [a, b] with values [x] give one pair (a, x);
        // null elements become empty strings.
        pairs = ArrayList(keys.zip(values) { key, value -> Pair(key ?: "", value ?: "") })
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (enabled) 1 else 0)
        out.writeByte(if (selected) 1 else 0)
        out.writeInt(size.ordinal)
        out.writeInt(priority.ordinal)

        // Keys must be written before values to match the read order; an empty list writes two
        // empty arrays.
        out.writeStringArray(pairs.map { it.first }.toTypedArray())
        out.writeStringArray(pairs.map { it.second }.toTypedArray())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ViewSavedState> =
            object : Parcelable.ClassLoaderCreator<ViewSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): ViewSavedState =
                    ViewSavedState(source, loader)

                // Without a class loader, the base state is read with null.
                override fun createFromParcel(source: Parcel): ViewSavedState =
                    ViewSavedState(source, null)

                override fun newArray(size: Int): Array<ViewSavedState?> =
                    arrayOfNulls(size)
            }
    }
}
