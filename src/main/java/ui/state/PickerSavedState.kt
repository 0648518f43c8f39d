package ui.state

import android.os.Parcel
import android.os.Parcelable
import app.ui.icons.StyleVariant

/**
 * Saved state holder for picker component.
 *
 * Extends [StyleSavedState] with primary and secondary text, a tone, and open and
 * dismissible flags.
 */
internal class PickerSavedState : StyleSavedState {

    /**
     * Primary text content for the picker.
     */
    var primaryText: String? = ""

    /**
     * Secondary text content for the picker.
     */
    var secondaryText: String? = ""

    /**
     * Style variant for tone-based theming.
     */
    var tone: StyleVariant = StyleVariant.PRIMARY

    /**
     * Open state of the picker.
     */
    var open: Boolean = false

    /**
     * Dismissible state of the picker.
     */
    var dismissible: Boolean = false

    /**
     * Constructor for creating new state instances from view state.
     *
     * @param superState The parent state object from the view hierarchy.
     */
    internal constructor(superState: Parcelable?) : super(superState)

    /**
     * Constructor for restoring state from a Parcel.
     *
     * @param source The Parcel containing serialized state data.
     * @param loader The ClassLoader to use for reconstructing the state object.
     */
    @Suppress("DEPRECATION")
    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // After the base fields, the order must mirror writeToParcel: two strings, the tone
        // ordinal, then the open and dismissible bytes. Either string may come back null.
        this.primaryText = source.readString()
        this.secondaryText = source.readString()
        // tone is stored as its StyleVariant ordinal. Changing the order of that enum's constants
        // changes which tone an existing parcel restores.
        this.tone = StyleVariant.lookup(source.readInt())
        this.open = source.readByte() != 0.toByte()
        this.dismissible = source.readByte() != 0.toByte()
    }

    /**
     * Writes the state to a Parcel for persistence.
     *
     * @param out The Parcel to write state data to.
     * @param flags Additional flags for writing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(primaryText)
        out.writeString(secondaryText)
        out.writeInt(tone.ordinal)
        // open and dismissible take one byte each. For example, open = true and dismissible =
        // false writes 1 then 0.
        out.writeByte((if (open) 1 else 0).toByte())
        out.writeByte((if (dismissible) 1 else 0).toByte())
    }

    /**
     * A separate CREATOR makes parcels of this class restore as PickerSavedState with its extra
     * fields, rather than as the base class.
     */
    internal companion object {

        /**
         * Parcelable.ClassLoaderCreator implementation.
         */
        @JvmField
        internal val CREATOR = object : Parcelable.ClassLoaderCreator<PickerSavedState> {
            /**
             * Creates a new PickerSavedState from the given parcel without a class loader.
             *
             * @param source The parcel to read state from
             * @return A new PickerSavedState instance
             */
            override fun createFromParcel(source: Parcel): PickerSavedState {
                return PickerSavedState(source, null)
            }

            /**
             * Creates a new PickerSavedState from the given parcel using the provided class loader.
             *
             * @param source The parcel to read state from
             * @param loader The class loader to use for reconstruction
             * @return A new PickerSavedState instance
             */
            override fun createFromParcel(source: Parcel, loader: ClassLoader): PickerSavedState {
                return PickerSavedState(source, loader)
            }

            /**
             * Creates a new array of PickerSavedState instances.
             *
             * @param size The size of the array
             * @return A new array of the specified size
             */
            override fun newArray(size: Int): Array<PickerSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
