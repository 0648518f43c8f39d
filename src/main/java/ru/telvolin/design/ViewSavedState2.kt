/*
 * A Parcelable view state that holds an index and a visibility flag after the superclass state,
 * with CREATOR for framework restore.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class ViewSavedState2 : View.BaseSavedState {
    /**
     * These defaults (index 0, visible) apply when the state is built from superState only.
     */
    var index: Int = 0
    var visible: Boolean = true

    constructor(source: Parcel, classLoader: ClassLoader?) : super(source, classLoader) {
        index = source.readInt()
        // The flag is written as an int, 1 for visible and 0 otherwise, so any other value reads
        // back as hidden.
        visible = source.readInt() == 1
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(index)
        out.writeInt(if (visible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<ViewSavedState2> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader) = ViewSavedState2(source, loader)
            override fun createFromParcel(source: Parcel) = ViewSavedState2(source, null)
            override fun newArray(size: Int): Array<ViewSavedState2?> = arrayOfNulls(size)
        }
    }
}
