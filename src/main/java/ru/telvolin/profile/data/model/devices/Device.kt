/*
 * Describes a logged-in device and makes it Parcelable by hand. writeToParcel writes the fields in
 * a fixed order, and CREATOR reads them back in that same order, so the two must change together.
 */
package ru.telvolin.profile.data.model.devices

import android.os.Parcel
import android.os.Parcelable

data class Device(
    val uuid: String,
    val deviceName: String?,
    val firstLoginTime: Long?,
    val lastLoginTime: Long?,
    val location: String?,
    val os: String?,
    val browser: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(deviceName)
        // Nullable longs are preceded by a flag: 0 for null, 1 for a present value
        if (firstLoginTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(firstLoginTime)
        } else {
            parcel.writeInt(0)
        }
        if (lastLoginTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(lastLoginTime)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(location)
        parcel.writeString(os)
        parcel.writeString(browser)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {

            override fun createFromParcel(parcel: Parcel) = Device(
                uuid = parcel.readString()!!,
                deviceName = parcel.readString(),
                firstLoginTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                lastLoginTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                location = parcel.readString(),
                os = parcel.readString(),
                browser = parcel.readString()
            )

            // The platform uses this to build typed Device arrays when unmarshalling lists.
            override fun newArray(size: Int) = arrayOfNulls<Device>(size)
        }
    }
}
