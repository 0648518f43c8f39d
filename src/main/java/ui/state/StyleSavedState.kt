package ui.state

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.ui.icons.IconType
import app.ui.icons.PaddingSize

/**
 * Base class for view state persistence.
 *
 * Extends [View.BaseSavedState]; subclasses write their own fields after the ones written here.
 *
 * @see View.BaseSavedState
 * @see Parcelable
 */
internal open class StyleSavedState : View.BaseSavedState {

    /**
     * Visibility flag.
     */
    var visible: Boolean = true

    /**
     * Enabled flag.
     */
    var enabled: Boolean = false

    /**
     * Checked flag.
     */
    var checked: Boolean = false

    /**
     * Pressed flag.
     */
    var pressed: Boolean = false

    /**
     * Title text.
     */
    var title: String? = ""

    /**
     * Subtitle text.
     */
    var subtitle: String? = ""

    /**
     * Label text.
     */
    var label: String? = ""

    /**
     * Start padding.
     */
    var paddingStart: Int = 0

    /**
     * Start margin.
     */
    var marginStart: Int = 0

    /**
     * End margin.
     */
    var marginEnd: Int = 0

    /**
     * Gap between elements; only carried through the parcel.
     */
    private var gap: Int = 0

    /**
     * Height of the view.
     */
    var height: Int = 0

    /**
     * Width of the view.
     */
    var width: Int = 0

    /**
     * Fill mode.
     */
    var fillMode: IconType = IconType.EMPTY

    /**
     * Size unit.
     */
    var sizeUnit: PaddingSize = PaddingSize.DP_20

    /**
     * Constructor for creating new state instances from view state.
     *
     * @param superState The parent state object from the view hierarchy.
     */
    internal constructor(superState: Parcelable?) : super(superState)

    /**
     * Constructor for restoring state from a Parcel.
     * The read order must match [writeToParcel].
     *
     * @param source The Parcel containing serialized state data.
     * @param loader The ClassLoader to use for reconstructing the state object.
     */
    @Suppress("DEPRECATION")
    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Reads follow the exact sequence of writeToParcel, not the declaration order. A Parcel
        // stores no field names, so swapping or dropping one read shifts every later value onto
        // the wrong field.
        this.enabled = source.readByte() != 0.toByte()
        this.visible = source.readByte() != 0.toByte()
        this.checked = source.readByte() != 0.toByte()
        // sizeUnit is stored as its enum ordinal. Reordering or inserting PaddingSize constants
        // changes which value an already-written parcel restores to.
        this.sizeUnit = PaddingSize.lookup(source.readInt())
        this.pressed = source.readByte() != 0.toByte()
        // readString gives back null when null was written, so title, subtitle and label can be
        // null despite their "" defaults.
        this.title = source.readString()
        this.width = source.readInt()
        this.subtitle = source.readString()
        this.height = source.readInt()
        this.label = source.readString()
        this.paddingStart = source.readInt()
        this.gap = source.readInt()
        this.fillMode = IconType.lookup(source.readInt())
        this.marginStart = source.readInt()
        this.marginEnd = source.readInt()
    }

    /**
     * Writes the state to a Parcel for persistence.
     *
     * @param out The Parcel to write state data to.
     * @param flags Additional flags for writing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parent state is written first because the restoring constructor reads it through
        // super(source, loader) before any field here.
        super.writeToParcel(out, flags)
        // Each Boolean takes one byte, 1 or 0. The reader treats any nonzero byte as true.
        out.writeByte((if (enabled) 1 else 0).toByte())
        out.writeByte((if (visible) 1 else 0).toByte())
        out.writeByte((if (checked) 1 else 0).toByte())
        out.writeInt(sizeUnit.ordinal)
        out.writeByte((if (pressed) 1 else 0).toByte())
        out.writeString(title)
        out.writeInt(width)
        out.writeString(subtitle)
        out.writeInt(height)
        out.writeString(label)
        out.writeInt(paddingStart)
        out.writeInt(gap)
        out.writeInt(fillMode.ordinal)
        out.writeInt(marginStart)
        out.writeInt(marginEnd)
    }

    internal companion object {

        /**
         * Parcelable.ClassLoaderCreator implementation.
         */
        @JvmField
        internal val CREATOR: Parcelable.ClassLoaderCreator<StyleSavedState> = object :
            Parcelable.ClassLoaderCreator<StyleSavedState> {
            /**
             * Creates a new StyleSavedState from the given parcel without a class loader.
             *
             * @param source The parcel to read state from
             * @return A new StyleSavedState instance
             */
            override fun createFromParcel(source: Parcel): StyleSavedState {
                return StyleSavedState(source, null)
            }

            /**
             * Creates a new StyleSavedState from the given parcel using the provided class loader.
             *
             * @param source The parcel to read state from
             * @param loader The class loader to use for reconstruction
             * @return A new StyleSavedState instance
             */
            override fun createFromParcel(source: Parcel, loader: ClassLoader): StyleSavedState {
                return StyleSavedState(source, loader)
            }

            /**
             * Creates a new array of StyleSavedState instances.
             *
             * @param size The size of the array
             * @return A new array of the specified size
             */
            override fun newArray(size: Int): Array<StyleSavedState?> {
                // The array must have the requested size. Its slots start as null for the caller
                // to fill.
                return arrayOfNulls(size)
            }
        }
    }
}
