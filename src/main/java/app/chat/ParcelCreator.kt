/*
 * Rebuilds a Cell from a parcel by reading two strings and then an int, the order in which they
 * must have been written. It also makes null-filled Cell arrays.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable

class ParcelCreator : Parcelable.Creator<Cell> {
    public override fun createFromParcel(parcel: Parcel): Cell {
        val firstString: String? = parcel.readString()
        val secondString: String? = parcel.readString()
        val intValue: Int = parcel.readInt()
        return Cell(intValue, firstString, secondString)
    }

    public override fun newArray(size: Int): Array<Cell?> {
        return arrayOfNulls(size)
    }
}
