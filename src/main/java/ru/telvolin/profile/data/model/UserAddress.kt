/*
 * Holds a postal address that Gson fills by field name and that Android can pass between
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must use the same field
 * order, since the parcel is read back by position. toString(resources) builds a localized
 * one-line form.
 */
package ru.telvolin.profile.data.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.utils.StringUtils

class UserAddress(
    @field:c_2("id") val id: String? = null,
    @field:c_2("country") val country: String,
    @field:c_2("postalCode") val postalCode: String,
    @field:c_2("description") val description: String,
    @field:c_2("region") val region: String,
    @field:c_2("city") val city: String,
    @field:c_2("street") val street: String,
    @field:c_2("home") val home: String,
    @field:c_2("apartment") val apartment: String?,
    @field:c_2("rawAddressType") val rawAddressType: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * AddressType.of maps rawAddressType on every read, and the result is not stored.
     */
    val addressType: AddressType
        get() = AddressType.of(rawAddressType)

    /**
     * An address without an id counts as read-only.
     */
    val isReadonly: Boolean
        get() = id == null

    /**
     * A null or empty type marks the address as user-entered.
     */
    val isUserAddress: Boolean
        get() = rawAddressType.isNullOrEmpty()

    /**
     * Joins postal code, country, region, city, street, the house line and the apartment line with
     * ", ", dropping empty parts. The apartment line is added only when apartment is non-empty.
     * For example, an empty region is simply skipped.
     */
    fun toString(resources: Resources): String {
        val addressAttributes = mutableListOf(postalCode, country, region, city, street, resources.getString(R.string.mts_profile_address_house, home))
        if (StringUtils.isNotEmpty(apartment)) {
            addressAttributes.add(resources.getString(R.string.mts_profile_address_apartment, apartment))
        }
        return addressAttributes.filter(StringUtils::isNotEmpty).joinToString(", ")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(country)
        parcel.writeString(postalCode)
        parcel.writeString(description)
        parcel.writeString(region)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(home)
        parcel.writeString(apartment)
        parcel.writeString(rawAddressType)
    }

    class Creator : Parcelable.Creator<UserAddress> {
        override fun createFromParcel(parcel: Parcel): UserAddress {
            // Reads fields in writeToParcel order. The !! calls throw if a non-null field was
            // written as null, while id, apartment and rawAddressType may stay null.
            return UserAddress(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<UserAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAddress> = Creator()
    }
}
