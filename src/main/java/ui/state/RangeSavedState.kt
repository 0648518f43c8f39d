package ui.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved state holder for range component.
 *
 * Extends [StyleSavedState] with the minimum and maximum of the selected range.
 *
 * @see StyleSavedState
 */
internal class RangeSavedState : StyleSavedState {

    /**
     * Minimum value of the selected range.
     */
    var minimum: Int = 0

    /**
     * Maximum value of the selected range.
     */
    var maximum: Int = 0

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
        // minimum is read before maximum, as written. Both are plain ints, so swapping the pair
        // silently exchanges them. Nothing here checks that minimum <= maximum.
        this.minimum = source.readInt()
        this.maximum = source.readInt()
    }

    /**
     * Writes the state to a Parcel for persistence.
     *
     * @param out The Parcel to write state data to.
     * @param flags Additional flags for writing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Base fields go first so the restoring constructor can read them through super before
        // reading minimum and maximum.
        super.writeToParcel(out, flags)
        out.writeInt(minimum)
        out.writeInt(maximum)
    }

    /**
     * Its own CREATOR makes restoring produce RangeSavedState rather than the base class, which
     * would leave the two trailing ints unread.
     */
    internal companion object {

        /**
         * Parcelable.ClassLoaderCreator implementation.
         */
        @JvmField
        internal val CREATOR = object : Parcelable.ClassLoaderCreator<RangeSavedState> {
            /**
             * Creates a new RangeSavedState from the given parcel without a class loader.
             *
             * @param source The parcel to read state from
             * @return A new RangeSavedState instance
             */
            override fun createFromParcel(source: Parcel): RangeSavedState {
                return RangeSavedState(source, null)
            }

            /**
             * Creates a new RangeSavedState from the given parcel using the provided class loader.
             *
             * @param source The parcel to read state from
             * @param loader The class loader to use for reconstruction
             * @return A new RangeSavedState instance
             */
            override fun createFromParcel(source: Parcel, loader: ClassLoader): RangeSavedState {
                return RangeSavedState(source, loader)
            }

            /**
             * Creates a new array of RangeSavedState instances.
             *
             * @param size The size of the array
             * @return A new array of the specified size
             */
            override fun newArray(size: Int): Array<RangeSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
