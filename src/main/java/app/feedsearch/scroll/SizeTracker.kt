/*
 * Writes the size of the given layout coordinates into a shared state as a float Size, replacing
 * it on every call.
 */
package app.feedsearch.scroll

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

internal class SizeTracker(
    private val sizeState: MutableState<Size>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        sizeState.value = coordinates.size.toSize()
    }
}
