/*
 * Carries a chip view's state across save and restore through a Parcel, on top of the state kept
 * by View.BaseSavedState. writeToParcel writes the base state and then eight fields in a fixed
 * order. The parcel constructor lets the base read its part first, and readFromParcel then reads
 * the fields back in exactly that order, so adding or moving a field means changing both methods
 * together.
 */
package app.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.menu.ChipBackgroundType
import app.menu.ChipSize
import app.menu.ChipState

class ItemSavedState : View.BaseSavedState {
    var text = ""
    var count = 0
    var state: ChipState = ChipState.INACTIVE
    var size: ChipSize = ChipSize.SMALL
    var priority: ChipBackgroundType = ChipBackgroundType.PRIMARY
    var index = 0
    var checked = false
    var pressed = false

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        readFromParcel(source)
    }

    constructor(superState: Parcelable?) : super(superState)

    private fun readFromParcel(source: Parcel) {
        // A null string in the parcel is restored as an empty string.
        text = source.readString() ?: ""
        count = source.readInt()
        state = ChipState.fromInt(source.readInt())
        size = ChipSize.fromInt(source.readInt())
        priority = ChipBackgroundType.fromInt(source.readInt())
        index = source.readInt()
        checked = source.readByte() != 0.toByte()
        pressed = source.readByte() != 0.toByte()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(text)
        out.writeInt(count)
        // Enums are stored as their ordinal, which follows declaration order, and are read back
        // through each enum's fromInt.
        out.writeInt(state.ordinal)
        out.writeInt(size.ordinal)
        out.writeInt(priority.ordinal)
        out.writeInt(index)
        out.writeByte(if (checked) 1 else 0)
        out.writeByte(if (pressed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ItemSavedState> = object : Parcelable.ClassLoaderCreator<ItemSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): ItemSavedState =
                    ItemSavedState(source, loader)

                override fun createFromParcel(source: Parcel): ItemSavedState =
                    ItemSavedState(source, null)

                override fun newArray(size: Int): Array<ItemSavedState?> =
                    arrayOfNulls(size)
            }
    }
}
