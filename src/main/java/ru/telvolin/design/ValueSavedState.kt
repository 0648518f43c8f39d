/*
 * Carries one int on top of a view's base state; open, so other saved states can extend it.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

open class ValueSavedState : View.BaseSavedState {

    companion object {

        /**
         * Used by the framework to recreate the state; without a loader, null is passed to the
         * base constructor.
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ValueSavedState> = object : Parcelable.ClassLoaderCreator<ValueSavedState> {

            override fun createFromParcel(source: Parcel): ValueSavedState {
                return ValueSavedState(source, null)
            }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): ValueSavedState {
                return ValueSavedState(source, loader)
            }

            override fun newArray(size: Int): Array<ValueSavedState?> {
                return arrayOfNulls(size)
            }

        }

    }

    /**
     * Stays 0 unless set before saving or read from a parcel.
     */
    var value: Int = 0

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Must follow the base state, mirroring writeToParcel.
        value = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(value)
    }

}
