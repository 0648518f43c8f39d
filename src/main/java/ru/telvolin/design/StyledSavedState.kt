/*
 * A Parcelable view state that stores three ints, an Int-to-Int map, a color scheme, a surface
 * style, an enabled flag and two offsets after the superclass state. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, or every later read gets the wrong value.
 * The framework uses CREATOR to rebuild the object.
 */
package ru.telvolin.design

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.ui.model.ColorScheme
import app.ui.model.SurfaceStyle

class StyledSavedState : View.BaseSavedState {

    /**
     * When the state is built from superState alone, the ints keep -1 and the map stays empty.
     */
    var primaryValue = -1
    var secondaryValue = -1
    var tertiaryValue = -1
    var mapping = HashMap<Int, Int>()

    var kind: ColorScheme = ColorScheme.BRAND
    var tone: SurfaceStyle = SurfaceStyle.NEUTRAL
    var enabled = true

    var startOffset: Int = -1
    var endOffset: Int = -1

    constructor(source: Parcel, classLoader: ClassLoader?) : super(source, classLoader) {
        primaryValue = source.readInt()
        secondaryValue = source.readInt()
        tertiaryValue = source.readInt()
        mapping = source.readSerializable() as HashMap<Int, Int>
        // The scheme and style are stored by ordinal, so reordering their entries changes what
        // older saved state restores.
        kind = ColorScheme.lookup(source.readInt())
        tone = SurfaceStyle.lookup(source.readInt())
        enabled = source.readByte().toInt() != 0
        startOffset = source.readInt()
        endOffset = source.readInt()
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(primaryValue)
        out.writeInt(secondaryValue)
        out.writeInt(tertiaryValue)
        out.writeSerializable(mapping)
        out.writeInt(kind.ordinal)
        out.writeInt(tone.ordinal)
        out.writeByte((if (enabled) 1 else 0).toByte())
        out.writeInt(startOffset)
        out.writeInt(endOffset)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<StyledSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader) = StyledSavedState(source, loader)
            override fun createFromParcel(source: Parcel) = StyledSavedState(source, null)
            override fun newArray(size: Int): Array<StyledSavedState?> = arrayOfNulls(size)
        }
    }
}
