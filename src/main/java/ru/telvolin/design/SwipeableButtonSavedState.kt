/*
 * Holds button properties (text, icon name, checked, style, descriptions, loading, thumb and track
 * sizes, margins and footer text) as a View.BaseSavedState that can be written to a Parcel. The
 * superState constructor fills defaults, writeToParcel writes each field after the superclass
 * state, and the Parcel constructor reached through CREATOR reads them back. Both must list the
 * fields in the same order and with the same types, or every later field reads the wrong bytes.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.Keep as Keep2

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming the class and its
 * CREATOR.
 */
@Keep2
class SwipeableButtonSavedState : View.BaseSavedState {
    var buttonText: String
    var iconName: String
    var isChecked: Boolean
    var style: Int
    var contentDescription: String
    var hintText: String
    var isInteractive: Boolean
    var isLoading: Boolean


    var thumbWidth: Int
    private var thumbHeight: Int
    var trackWidth: Int

    var subtitle: String
    var marginStart: Int
    var marginEnd: Int
    var marginTop: Int
    var footerText: String

    /**
     * Defaults for a fresh state: style 1 and isInteractive true, all strings empty and all sizes
     * and margins 0.
     */
    constructor(superState: Parcelable?) : super(superState) {
        buttonText = ""
        iconName=""
        isChecked = false
        style = 1
        contentDescription=""
        hintText=""
        isInteractive = true
        isLoading = false
        thumbWidth = 0
        thumbHeight = 0
        trackWidth = 0
        subtitle=""
        marginStart = 0
        marginEnd = 0
        marginTop = 0
        footerText=""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(buttonText)
        out.writeString(iconName)
        // Booleans are stored as one byte, 1 or 0, and are read back as true for any non-zero
        // byte.
        out.writeByte((if (isChecked) 1 else 0).toByte())
        out.writeInt(style)
        out.writeString(contentDescription)
        out.writeString(hintText)
        out.writeByte((if (isInteractive) 1 else 0).toByte())
        out.writeByte((if (isLoading) 1 else 0).toByte())
        out.writeInt(thumbWidth)
        out.writeInt(thumbHeight)
        out.writeInt(trackWidth)
        out.writeString(subtitle)
        out.writeInt(marginStart)
        out.writeInt(marginEnd)
        out.writeInt(marginTop)
        out.writeString(footerText)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<SwipeableButtonSavedState> =
            object : Parcelable.ClassLoaderCreator<SwipeableButtonSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): SwipeableButtonSavedState {
                    return SwipeableButtonSavedState(source, loader)
                }

                override fun createFromParcel(source: Parcel): SwipeableButtonSavedState {
                    // Without a loader, null reaches BaseSavedState's loader constructor.
                    return SwipeableButtonSavedState(source, null)
                }

                override fun newArray(size: Int): Array<SwipeableButtonSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }

    constructor(
        source: Parcel,
        loader: ClassLoader?
    ) : super(source, loader) {
        // A null string read from the parcel becomes an empty string, so none of these String
        // fields is ever null.
        buttonText = source.readString() ?: ""
        iconName = source.readString() ?: ""
        isChecked = source.readByte().toInt() != 0
        style = source.readInt()
        contentDescription = source.readString() ?: ""
        hintText = source.readString() ?: ""
        isInteractive = source.readByte().toInt() != 0
        isLoading = source.readByte().toInt() != 0
        thumbWidth = source.readInt()
        thumbHeight = source.readInt()
        trackWidth = source.readInt()
        subtitle = source.readString() ?: ""
        marginStart = source.readInt()
        marginEnd = source.readInt()
        marginTop = source.readInt()
        footerText = source.readString() ?: ""
    }
}
