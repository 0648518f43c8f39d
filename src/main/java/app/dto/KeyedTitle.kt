/*
 * Holds a SortOption's key, status and title in a Parcelable form. Any SortOption can be copied
 * into it through the secondary constructor. The Parcel layout is key, a status presence flag
 * followed by the status name, then title.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.SortOption
import app.content.Status

/**
 * key and status may be null; title is required and is read back with `!!`.
 */
class KeyedTitle(
    override val key: String?,
    override val status: Status?,
    override val title: String
) : SortOption, Parcelable {

    /**
     * Copies the three SortOption properties, making any implementation parcelable.
     */
    constructor(other: SortOption) : this(
        key = other.key,
        status = other.status,
        title = other.title
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)

        // Status goes through a 0/1 flag plus its name; for example, null writes only 0.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyedTitle> = KeyedTitleCreator()

        class KeyedTitleCreator : Parcelable.Creator<KeyedTitle> {
            // Reads key, then the flag, and resolves the status by name only when the flag is 1.
            // An unknown name makes valueOf throw, and a null title throws.
            override fun createFromParcel(parcel: Parcel): KeyedTitle {
                return KeyedTitle(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Status.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<KeyedTitle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
