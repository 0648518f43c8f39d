/*
 * Carries a field's texts, a visible flag and two integers across view state saving. writeToParcel
 * writes them after the parent state, and the reading constructor takes them back in the same
 * order. A Parcel has no field names, so both must keep one order: title, duration, message, flag,
 * helper, bottom margin, error. CREATOR rebuilds the state with or without a class loader.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class FieldSavedState : View.BaseSavedState {

    var titleText = ""

    private var duration: Int = 0

    private var messageText = ""

    var visible = true

    /** [visible] under the name SecondaryTitle saves its default margin in. */
    @set:JvmName("setIsVisible")
    var isVisible: Boolean
        get() = visible
        set(value) { visible = value }

    var helperText = ""

    private var marginBottom = 0

    var errorText = ""

    internal constructor(`in`: Parcel, classLoader: ClassLoader?) : super(`in`, classLoader) {
        // A null string read from the parcel becomes the empty string, so these text fields are
        // never null.
        titleText = `in`.readString() ?: ""
        duration = `in`.readInt()
        messageText = `in`.readString() ?: ""
        // The flag is stored as one byte, 1 or 0; any nonzero byte reads back as true.
        visible = `in`.readByte().toInt() != 0
        helperText = `in`.readString() ?: ""
        marginBottom = `in`.readInt()
        errorText = `in`.readString() ?: ""
    }

    internal constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(titleText)
        out.writeInt(duration)
        out.writeString(messageText)
        out.writeByte((if (visible) 1 else 0).toByte())
        out.writeString(helperText)
        out.writeInt(marginBottom)
        out.writeString(errorText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<FieldSavedState> =
            object : Parcelable.ClassLoaderCreator<FieldSavedState> {

                override fun createFromParcel(source: Parcel): FieldSavedState {
                    return FieldSavedState(source, null)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader): FieldSavedState {
                    return FieldSavedState(source, loader)
                }

                override fun newArray(size: Int): Array<FieldSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
