/*
 * Carries a poll type, an id and string parameters through an Android Parcel. writeToParcel writes
 * the type name, the id, the pair count and then each key and value. TnpsPollCreator reads them
 * back in exactly that order.
 */
package tnps

import android.os.Parcel
import android.os.Parcelable
import kotlin.collections.LinkedHashMap

data class TnpsPoll(
    val tnpsPollType: TnpsPollType,
    val tnpsId: String,
    val params: Map<String, String> = mapOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(tnpsPollType.name)
        parcel.writeString(tnpsId)
        parcel.writeInt(params.size)
        params.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    class TnpsPollCreator : Parcelable.Creator<TnpsPoll> {
        override fun createFromParcel(parcel: Parcel): TnpsPoll {
            // valueOf throws if the stored name matches no TnpsPollType constant, and each !!
            // throws if a string was written as null.
            val type = TnpsPollType.valueOf(parcel.readString()!!)
            val id = parcel.readString()!!
            val paramsSize = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            val params = LinkedHashMap<String, String>(paramsSize)
            repeat(paramsSize) {
                params[parcel.readString()!!] = parcel.readString()!!
            }
            return TnpsPoll(type, id, params)
        }

        override fun newArray(size: Int): Array<TnpsPoll?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TnpsPoll> = TnpsPollCreator()
    }
}
