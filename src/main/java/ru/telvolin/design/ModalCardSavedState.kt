/*
 * Stores a modal card's texts, two int codes, an animation flag and a restore count as view saved
 * state, placed after the superclass state in the Parcel. Two properties give alternative names to
 * existing slots, and CREATOR rebuilds instances from a Parcel.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved view state holding five texts, three ints and a flag.
 * They are written to and read from the [Parcel] in the same order.
 */
internal class ModalCardSavedState : View.BaseSavedState {
    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads must match writeToParcel field for field. Reading one slot out of order shifts every
     * later value. A null string read back becomes empty.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        titleText = source.readString() ?: ""
        messageText = source.readString() ?: ""
        primaryButtonText = source.readString() ?: ""
        secondaryButtonText = source.readString() ?: ""
        suffixText = source.readString() ?: ""
        buttonStatesCode = source.readInt()
        backgroundStateCode = source.readInt()
        // The flag travels as a byte written as 1 or 0. Any non-zero byte reads back as true.
        needStatusBarAnimation = source.readByte().toInt() != 0
        restoredCount = source.readInt()
    }

    var titleText: String = ""
    var messageText: String = ""
    var primaryButtonText: String = ""
    var secondaryButtonText: String = ""
    var suffixText: String = ""
    var buttonStatesCode: Int = 0
    var backgroundStateCode: Int = 0
    var needStatusBarAnimation: Boolean = false
    var restoredCount: Int = 0

    // Banner's names for two of these slots: its negative button's text and its compact flag.
    var negativeText: String
        get() = primaryButtonText
        set(value) { primaryButtonText = value }
    var isNeedStatusBarAnimation: Boolean
        get() = needStatusBarAnimation
        /**
         * Renamed because Kotlin would name this setter setNeedStatusBarAnimation, the same JVM
         * name as the setter of needStatusBarAnimation.
         */
        @JvmName("setIsNeedStatusBarAnimation") set(value) { needStatusBarAnimation = value }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(titleText)
        out.writeString(messageText)
        out.writeString(primaryButtonText)
        out.writeString(secondaryButtonText)
        out.writeString(suffixText)
        out.writeInt(buttonStatesCode)
        out.writeInt(backgroundStateCode)
        out.writeByte(if (needStatusBarAnimation) 1.toByte() else 0.toByte())
        out.writeInt(restoredCount)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.ClassLoaderCreator<ModalCardSavedState?> = object : Parcelable.ClassLoaderCreator<ModalCardSavedState?> {
            override fun createFromParcel(source: Parcel): ModalCardSavedState {
                return ModalCardSavedState(source, null)
            }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): ModalCardSavedState {
                return ModalCardSavedState(source, loader)
            }

            override fun newArray(size: Int): Array<ModalCardSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
