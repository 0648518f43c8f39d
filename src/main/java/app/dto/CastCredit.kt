/*
 * Parcels a cast credit: an id, a title, an image URL and a list of roles. writeToParcel writes
 * the scalar fields, then a role count, then each role's own record, and the Creator reads the
 * count first to know how many role records follow.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.CastCreditModel

class CastCredit(
    override val id: Int,
    override val title: String,
    override val imageUrl: String,
    override val roles: List<TitleDto>
) : CastCreditModel, Parcelable {

    constructor(other: CastCreditModel) : this(
        other.id,
        other.title,
        other.imageUrl,
        other.roles.map { TitleDto(it.title) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeInt(roles.size)
        roles.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastCredit> = Creator()
    }

    class Creator : Parcelable.Creator<CastCredit> {
        override fun createFromParcel(parcel: Parcel): CastCredit {
            val id = parcel.readInt()
            val title = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            // A negative count from a malformed parcel makes the ArrayList constructor throw; zero
            // gives an empty list and reads no role records.
            val roleCount = parcel.readInt()
            val roles = ArrayList<TitleDto>(roleCount)
            for (i in 0 until roleCount) {
                roles.add(TitleDto.CREATOR.createFromParcel(parcel))
            }
            return CastCredit(id, title, imageUrl, roles)
        }

        override fun newArray(size: Int): Array<CastCredit?> {
            return arrayOfNulls(size)
        }
    }
}
