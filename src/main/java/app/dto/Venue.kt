/*
 * Parcels a venue as an int id followed by three required strings: title, image URL and address.
 * The copy constructor snapshots any Venue2, writeToParcel writes the fields in that order, and
 * the Creator reads them back the same way.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.Venue2

class Venue(
    override val id: Int,
    override val title: String,
    override val imageUrl: String,
    override val address: String
) : Venue2, Parcelable {

    constructor(other: Venue2) : this(
        other.id,
        other.title,
        other.imageUrl,
        other.address
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Venue> = Creator()
    }

    class Creator : Parcelable.Creator<Venue> {
        override fun createFromParcel(parcel: Parcel): Venue {
            val id = parcel.readInt()
            // None of the three strings is nullable, so a null read for any of them throws at its
            // !!.
            val title = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            val address = parcel.readString()!!
            return Venue(id, title, imageUrl, address)
        }

        override fun newArray(size: Int): Array<Venue?> {
            return arrayOfNulls(size)
        }
    }
}
