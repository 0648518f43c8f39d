/*
 * Keeps the toolbar's collapse position as Compose state, with offset running from 0 down to the
 * negative maxOffset and fraction mapping that to 0..1. The Saver lets rememberToolbarState
 * restore all three values.
 */
package app.toolbar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

class ToolbarState(
    maxOffset: Float,
    offset: Float,
    accumulatedScroll: Float
) {
    private var expandedOffset by mutableStateOf(maxOffset)

    private var offsetState: MutableState<Float> = mutableStateOf(offset)

    var maxOffset: Float
        get() {
            return expandedOffset
        }
        set(newMaxOffset) {
            expandedOffset = newMaxOffset
        }

    var offset: Float
        get() = offsetState.value
        set(newOffset) {
            // Every write is clamped into maxOffset..0, but changing maxOffset does not re-clamp
            // the stored offset.
            offsetState.value = newOffset.coerceIn(minimumValue = maxOffset, maximumValue = 0f)
        }

    var accumulatedScroll by mutableStateOf(accumulatedScroll)

    /**
     * maxOffset -200 with offset -50 gives 0.25, and a zero maxOffset gives 0 instead of dividing.
     */
    val fraction: Float get() = if (maxOffset != 0f) offset / maxOffset else 0f

    companion object {
        /**
         * The floats are saved in the order maxOffset, offset, accumulatedScroll, and restore
         * reads them back by the same indices.
         */
        val Saver: Saver<ToolbarState, *> = listSaver(
            save = {
                listOf(it.maxOffset, it.offset, it.accumulatedScroll)
            },
            restore = {
                ToolbarState(it[0], it[1], it[2])
            }
        )
    }
}

/** A toolbar state kept across recreation: expanded, collapsing down to [maxOffset]. */
@androidx.compose.runtime.Composable
fun rememberToolbarState(maxOffset: Float = -Float.MAX_VALUE): ToolbarState =
    androidx.compose.runtime.saveable.rememberSaveable(saver = ToolbarState.Saver) { ToolbarState(maxOffset, 0f, 0f) }
