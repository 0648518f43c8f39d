package ui.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved state holder for search component.
 *
 * Extends [StyleSavedState] with a position and query text.
 */
internal class SearchSavedState : StyleSavedState {

    /**
     * Position index for selection state.
     */
    var position: Int = 0

    /**
     * Search query text.
     */
    var query: String? = ""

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
        // These reads start right after the base class's marginEnd. They must keep the order
        // writeToParcel uses: position, then query.
        this.position = source.readInt()
        this.query = source.readString()
    }

    /**
     * Writes the state to a Parcel for persistence.
     *
     * @param out The Parcel to write state data to.
     * @param flags Additional flags for writing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Calling super first places the base fields ahead of position and query, which is where
        // the base restoring constructor expects them.
        super.writeToParcel(out, flags)
        out.writeInt(position)
        out.writeString(query)
    }

    /**
     * This CREATOR hides the one on StyleSavedState, so a parcel from this class restores as
     * SearchSavedState with position and query.
     */
    internal companion object {

        /**
         * Parcelable.ClassLoaderCreator implementation.
         */
        @JvmField
        internal val CREATOR = object : Parcelable.ClassLoaderCreator<SearchSavedState> {
            /**
             * Creates a new SearchSavedState from the given parcel without a class loader.
             *
             * @param source The parcel to read state from
             * @return A new SearchSavedState instance
             */
            override fun createFromParcel(source: Parcel): SearchSavedState {
                return SearchSavedState(source, null)
            }

            /**
             * Creates a new SearchSavedState from the given parcel using the provided class loader.
             *
             * @param source The parcel to read state from
             * @param loader The class loader to use for reconstruction
             * @return A new SearchSavedState instance
             */
            override fun createFromParcel(source: Parcel, loader: ClassLoader): SearchSavedState {
                return SearchSavedState(source, loader)
            }

            /**
             * Creates a new array of SearchSavedState instances.
             *
             * @param size The size of the array
             * @return A new array of the specified size
             */
            override fun newArray(size: Int): Array<SearchSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
