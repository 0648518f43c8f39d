/*
 * Carries the three promotion values of any EventKind across Android parcels. The copy constructor
 * snapshots another EventKind, writeToParcel flattens the values, and CREATOR rebuilds an instance
 * by reading them back in the same order. The nullable cashback is written as a presence flag
 * followed by the value.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.EventKind

data class PromotionsDto(
    override val cashbackValue: Int?,
    override val presalePromotion: String?,
    override val primaryPromotion: String?
) : EventKind, Parcelable {
    @Suppress("unused")
    constructor(other: EventKind) : this(
        other.cashbackValue,
        other.presalePromotion,
        other.primaryPromotion
    )

    class PromotionsDtoCreator : Parcelable.Creator<PromotionsDto> {
        override fun createFromParcel(parcel: Parcel): PromotionsDto {
            return PromotionsDto(
                // A leading 0 marks a missing cashback value
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PromotionsDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, cashback 5 writes 1 and then 5, while null writes only 0, so the reader skips
     * the second int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        @Suppress("LocalVariableName") val cashbackValue = cashbackValue
        cashbackValue?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(presalePromotion)
        parcel.writeString(primaryPromotion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionsDto> = PromotionsDtoCreator()
    }
}
