package ui.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved state holder for index-based selection components.
 *
 * Extends [StyleSavedState] with the selected index.
 *
 * @see StyleSavedState
 */
internal class IndexSavedState : StyleSavedState {

    /**
     * Selected index.
     */
    var index: Int = 0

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
        // index is read right after the base class's marginEnd. Any field added later must be read
        // after it, in the same order it is written.
        this.index = source.readInt()
    }

    /**
     * Writes the state to a Parcel for persistence.
     *
     * @param out The Parcel to write state data to.
     * @param flags Additional flags for writing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // super writes the base fields first. index follows so the restoring constructor finds it
        // at the matching position.
        super.writeToParcel(out, flags)
        out.writeInt(index)
    }

    /**
     * This CREATOR makes a restored parcel an IndexSavedState carrying index, rather than a plain
     * StyleSavedState.
     */
    internal companion object {

        /**
         * Parcelable.ClassLoaderCreator implementation.
         */
        @JvmField
        internal val CREATOR = object : Parcelable.ClassLoaderCreator<IndexSavedState> {
            /**
             * Creates a new IndexSavedState from the given parcel without a class loader.
             *
             * @param source The parcel to read state from
             * @return A new IndexSavedState instance
             */
            override fun createFromParcel(source: Parcel): IndexSavedState {
                return IndexSavedState(source, null)
            }

            /**
             * Creates a new IndexSavedState from the given parcel using the provided class loader.
             *
             * @param source The parcel to read state from
             * @param loader The class loader to use for reconstruction
             * @return A new IndexSavedState instance
             */
            override fun createFromParcel(source: Parcel, loader: ClassLoader): IndexSavedState {
                return IndexSavedState(source, loader)
            }

            /**
             * Creates a new array of IndexSavedState instances.
             *
             * @param size The size of the array
             * @return A new array of the specified size
             */
            override fun newArray(size: Int): Array<IndexSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
