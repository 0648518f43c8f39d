package ui.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved state holder for toggle component.
 *
 * Extends [StyleSavedState] with expanded and selected flags.
 */
internal class ToggleSavedState : StyleSavedState {

    /**
     * Expanded flag.
     */
    var expanded: Boolean = true

    /**
     * Selected flag.
     */
    var selected: Boolean = false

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
        // expanded and selected are read as two bytes in write order, and any nonzero byte counts
        // as true. expanded's default of true applies only to states built from superState, since
        // this constructor always overwrites it.
        this.expanded = source.readByte() != 0.toByte()
        this.selected = source.readByte() != 0.toByte()
    }

    /**
     * Writes the state to a Parcel for persistence.
     *
     * @param out The Parcel to write state data to.
     * @param flags Additional flags for writing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Each flag takes one byte after the base fields. For example, expanded = false and
        // selected = true writes 0 then 1.
        out.writeByte((if (expanded) 1 else 0).toByte())
        out.writeByte((if (selected) 1 else 0).toByte())
    }

    /**
     * Its own CREATOR makes a restored parcel a ToggleSavedState with both flags, rather than the
     * base class.
     */
    internal companion object {

        /**
         * Parcelable.ClassLoaderCreator implementation.
         */
        @JvmField
        internal val CREATOR = object : Parcelable.ClassLoaderCreator<ToggleSavedState> {
            /**
             * Creates a new ToggleSavedState from the given parcel without a class loader.
             *
             * @param source The parcel to read state from
             * @return A new ToggleSavedState instance
             */
            override fun createFromParcel(source: Parcel): ToggleSavedState {
                return ToggleSavedState(source, null)
            }

            /**
             * Creates a new ToggleSavedState from the given parcel using the provided class loader.
             *
             * @param source The parcel to read state from
             * @param loader The class loader to use for reconstruction
             * @return A new ToggleSavedState instance
             */
            override fun createFromParcel(source: Parcel, loader: ClassLoader): ToggleSavedState {
                return ToggleSavedState(source, loader)
            }

            /**
             * Creates a new array of ToggleSavedState instances.
             *
             * @param size The size of the array
             * @return A new array of the specified size
             */
            override fun newArray(size: Int): Array<ToggleSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
