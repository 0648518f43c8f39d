/*
 * Holds a view's size, flags, texts, offsets and style next to its base state; writeToParcel and
 * the parcel constructor walk the same seventeen fields in the same order, so adding one means
 * changing both.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.ui.model.SurfaceStyle as BackgroundStyle

class ViewSavedState : View.BaseSavedState {

    companion object {

        /**
         * The two-argument call passes the loader on; the one-argument call uses null.
         */
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<ViewSavedState> = object : Parcelable.ClassLoaderCreator<ViewSavedState> {
            override fun createFromParcel(source: Parcel): ViewSavedState {
                return ViewSavedState(source, null)
            }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): ViewSavedState {
                return ViewSavedState(source, loader)
            }

            override fun newArray(size: Int): Array<ViewSavedState?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Starts at 255 and stays there unless a parcel overrides it; it has no public setter.
     */
    private var alpha = 255
    private var width = 0
    var height = 0
    var enabled: Boolean = true
    var visible: Boolean = true
    var expanded: Boolean = true
    var title: String = ""
    var subtitle: String = ""
    var hint: String = ""
    var label: String = ""
    var startOffset = 0
    var endOffset = 0
    var maxLength = 0
    var caption = ""
    var description = ""
    private var rank = 0
    var style = BackgroundStyle.NEUTRAL

    /**
     * Used when saving: all fields keep the defaults above until the caller sets them.
     */
    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        alpha = source.readInt()
        width = source.readInt()
        height = source.readInt()
        // Booleans travel as single bytes; any nonzero byte reads as true, so a written 1 gives
        // true and 0 gives false.
        enabled = source.readByte() != 0.toByte()
        visible = source.readByte() != 0.toByte()
        expanded = source.readByte() != 0.toByte()
        // Null strings are turned into empty ones.
        title = source.readString().orEmpty()
        subtitle = source.readString().orEmpty()
        hint = source.readString().orEmpty()
        label = source.readString().orEmpty()
        startOffset = source.readInt()
        endOffset = source.readInt()
        maxLength = source.readInt()
        caption = source.readString().orEmpty()
        description = source.readString().orEmpty()
        rank = source.readInt()
        // The style goes out as its ordinal and comes back through lookup, so reordering the style
        // entries changes what old parcels restore.
        style = BackgroundStyle.lookup(source.readInt())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(alpha)
        out.writeInt(width)
        out.writeInt(height)
        out.writeByte(if (enabled) 1 else 0)
        out.writeByte(if (visible) 1 else 0)
        out.writeByte(if (expanded) 1 else 0)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(hint)
        out.writeString(label)
        out.writeInt(startOffset)
        out.writeInt(endOffset)
        out.writeInt(maxLength)
        out.writeString(caption)
        out.writeString(description)
        out.writeInt(rank)
        out.writeInt(style.ordinal)
    }

}
