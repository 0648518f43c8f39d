/*
 * Parcels a promo page: three required strings (id, title, content) followed by five optional
 * ones, covering the image URL, encoded image, link and two event ids. The copy constructor
 * snapshots any PromoPageModel, writeToParcel writes the eight strings in declaration order, and
 * the Creator reads them back by position, so both sides must keep the same order.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.PromoPageModel

data class PromoPageDto(
    override val id: String,
    override val title: String,
    override val content: String,
    override val imageUrl: String?,
    override val imageEncoded: String?,
    override val url: String?,
    override val customerEventId: String?,
    override val wishlistEventId: String?
) : PromoPageModel, Parcelable {

    constructor(other: PromoPageModel) : this(
        other.id,
        other.title,
        other.content,
        other.imageUrl,
        other.imageEncoded,
        other.url,
        other.customerEventId,
        other.wishlistEventId
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every field is written as an untagged string, so swapping two writes, say imageUrl and
        // url, would not fail but would put each value into the other field on read.
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(imageUrl)
        dest.writeString(imageEncoded)
        dest.writeString(url)
        dest.writeString(customerEventId)
        dest.writeString(wishlistEventId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoPageDto> = Creator()
    }

    class Creator : Parcelable.Creator<PromoPageDto> {
        override fun createFromParcel(parcel: Parcel): PromoPageDto {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val content = parcel.readString()!!
            // From here on a null read is kept as null; only the first three reads throw on null.
            val imageUrl = parcel.readString()
            val imageEncoded = parcel.readString()
            val url = parcel.readString()
            val customerEventId = parcel.readString()
            val wishlistEventId = parcel.readString()
            return PromoPageDto(
                id,
                title,
                content,
                imageUrl,
                imageEncoded,
                url,
                customerEventId,
                wishlistEventId
            )
        }

        override fun newArray(size: Int): Array<PromoPageDto?> {
            return arrayOfNulls(size)
        }
    }

}
