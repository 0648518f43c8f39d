/*
 * Holds an icon number, a phone string and a description, and makes them Parcelable so a Cell can
 * be passed through Android parcels. Equality and the hash use all three fields.
 */
package app.chat

import android.os.Parcel
import android.os.Parcelable

class Cell(@JvmField val icon: Int, @JvmField val phone: String, @JvmField val description: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes phone, then description, then icon. Whatever CREATOR builds must read back a string,
     * a string and an int in that same order, or the fields shift.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        out.writeString(description)
        out.writeInt(icon)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cell) return false
        if (phone != other.phone) return false
        if (description != other.description) return false
        return icon == other.icon
    }

    override fun hashCode(): Int {
        var result = phone.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + icon.hashCode()
        return result
    }

    override fun toString(): String = "Cell(phone=$phone, description=$description, icon=$icon)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cell> = CellCreator()
    }
}
