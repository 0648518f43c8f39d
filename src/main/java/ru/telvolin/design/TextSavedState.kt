/*
 * Saves two strings alongside a view's base state across parcelling; the parcel constructor must
 * read them in the order writeToParcel writes them.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class TextSavedState : View.BaseSavedState {

    companion object {

        /**
         * The framework rebuilds the state through this creator; the loader-less variant passes a
         * null class loader.
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<TextSavedState> = object : Parcelable.ClassLoaderCreator<TextSavedState> {
            override fun createFromParcel(source: Parcel): TextSavedState {
                return TextSavedState(source, null)
            }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): TextSavedState {
                return TextSavedState(source, loader)
            }

            override fun newArray(size: Int): Array<TextSavedState?> {
                return arrayOfNulls(size)
            }
        }

    }

    var firstValue = ""
    var secondValue = ""

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // A null read becomes an empty string, so both fields are never null.
        firstValue = source.readString().orEmpty()
        secondValue = source.readString().orEmpty()
    }

    /**
     * Used when saving: wraps the parent state, with both strings starting empty.
     */
    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(firstValue)
        out.writeString(secondValue)
    }

}
