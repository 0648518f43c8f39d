/*
 * Saves a view's expanded and visible flags and a position along with its base state.
 * writeToParcel writes the two flags as bytes and then the position as an int, and the Parcel
 * constructor reads them in that same order. CREATOR rebuilds the state through either
 * constructor.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View.BaseSavedState

class VisibilitySavedState : BaseSavedState {

    var visible: Boolean
    var expanded: Boolean
    /**
     * The position is private, so it can change only through the parcel constructor.
     */
    private var position: Int

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // The read order of expanded, visible and position must match the writes below, or the
        // values land in the wrong fields.
        expanded = source.readByte() != 0.toByte()
        visible = source.readByte() != 0.toByte()
        position = source.readInt()
    }

    /**
     * A fresh state starts collapsed and hidden, with position -1.
     */
    constructor(superState: Parcelable) : super(superState) {
        expanded = false
        visible = false
        position = -1
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        out.writeByte((if (expanded) 1 else 0).toByte())
        out.writeByte((if (visible) 1 else 0).toByte())
        out.writeInt(position)
    }

    companion object VisibilityCompanion {

        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<VisibilitySavedState> {
            override fun createFromParcel(source: Parcel): VisibilitySavedState =
                VisibilitySavedState(source, null)

            override fun createFromParcel(source: Parcel, loader: ClassLoader) =
                VisibilitySavedState(source, loader)

            override fun newArray(size: Int): Array<VisibilitySavedState?> =
                arrayOfNulls(size)
        }
    }
}
