/*
 * Parcelable view state that holds a text value with its selection, plus hint, label, subtitle,
 * error text, a width and height, and an x/y offset. A view wraps its super state in this class
 * when it saves state. The platform writes it through writeToParcel and rebuilds it through
 * CREATOR, which calls the Parcel constructor. Every string defaults to empty, so a null read from
 * the parcel becomes an empty string.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class CustomViewSavedState : View.BaseSavedState {
    var text: String = ""
    var selectionStart: Int = 0
    var selectionEnd: Int = 0
    var hint: String = ""
    var label: String = ""
    var subtitle: String = ""
    var errorText: String = ""
    var width: Int = 0
    var height: Int = 0
    var offsetX: Int = 0
    var offsetY: Int = 0

    constructor(superState: Parcelable?) : super(superState)
    /**
     * Values are read in exactly the order writeToParcel writes them, and errorText is last in
     * both even though it is declared earlier. If one side is reordered without the other, every
     * later value shifts.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        text = source.readString() ?: ""
        selectionStart = source.readInt()
        selectionEnd = source.readInt()
        hint = source.readString() ?: ""
        label = source.readString() ?: ""
        subtitle = source.readString() ?: ""
        width = source.readInt()
        height = source.readInt()
        offsetX = source.readInt()
        offsetY = source.readInt()
        errorText = source.readString() ?: ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.apply {
            this.writeString(text)
            this.writeInt(selectionStart)
            this.writeInt(selectionEnd)
            this.writeString(hint)
            this.writeString(label)
            this.writeString(subtitle)
            this.writeInt(width)
            this.writeInt(height)
            this.writeInt(offsetX)
            this.writeInt(offsetY)
            this.writeString(errorText)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<CustomViewSavedState> =
            object : Parcelable.ClassLoaderCreator<CustomViewSavedState> {
                override fun createFromParcel(source: Parcel): CustomViewSavedState {
                    return CustomViewSavedState(source, null)
                }

                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader
                ): CustomViewSavedState {
                    return CustomViewSavedState(source, loader)
                }

                override fun newArray(size: Int): Array<CustomViewSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
