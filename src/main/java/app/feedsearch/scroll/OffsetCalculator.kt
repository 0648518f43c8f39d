/*
 * Turns a state's current integer into a horizontal pixel offset, reading the state anew on each
 * call.
 */
package app.feedsearch.scroll

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class OffsetCalculator(
    private val offsetState: State<Int>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        with(density) {
            return IntOffset(x = offsetState.value, y = 0)
        }
    }
}
