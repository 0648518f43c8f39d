/*
 * Saves a view's enabled flag and selected index along with its base state. writeToParcel appends
 * them after the base state, and the Parcel constructor reads them back in the same order. CREATOR
 * is the entry Android uses to rebuild the state.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View.BaseSavedState

open class SelectionSavedState : BaseSavedState {
    var enabled = true
    /**
     * -1 until a selection is stored.
     */
    var selectedIndex = -1

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // The reads must match the write order: first the flag as one byte, where any nonzero
        // value means true, then the index.
        enabled = source.readByte() != 0.toByte()
        selectedIndex = source.readInt()
    }

    /**
     * A state made from the super state keeps the defaults: enabled and no index.
     */
    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte((if (enabled) 1 else 0).toByte())
        out.writeInt(selectedIndex)
    }

    companion object SelectionCompanion {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<SelectionSavedState> {
            // With no loader given, the base class reads its state with a null loader.
            override fun createFromParcel(source: Parcel): SelectionSavedState =
                SelectionSavedState(source, null)

            override fun createFromParcel(source: Parcel, loader: ClassLoader) =
                SelectionSavedState(source, loader)

            override fun newArray(size: Int): Array<SelectionSavedState?> =
                arrayOfNulls(size)
        }
    }
}
