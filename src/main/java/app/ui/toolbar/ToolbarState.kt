package app.ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * offset runs from 0, fully expanded, down to maxOffset, fully collapsed, so maxOffset must be 0
 * or negative.
 */
class ToolbarState(
    maxOffset: Float,
    offset: Float,
    accumulatedDelta: Float,
) {

    /**
     * The list order must match the constructor's argument order.
     */
    companion object {
        /**
         * Saves and restores a [ToolbarState]
         */

        val Saver: Saver<ToolbarState, *> = listSaver(
            save = {
                listOf(
                    it.maxOffset,
                    it.offset,
                    it.accumulatedDelta
                )
            },
            restore = {
                ToolbarState(
                    it[0],
                    it[1],
                    it[2]
                )
            }
        )


    }

    /**
     * the offset limit ,in pixels, for this
     * [ToolbarState]
     *
     * The offset is kept between `maxOffset` and 0.
     */

    var maxOffset: Float by mutableStateOf(maxOffset)

    /**
     * accumulated scroll delta
     */

    var accumulatedDelta: Float by mutableStateOf(accumulatedDelta)

    /**
     * Kept private so every write goes through the clamping setter. The constructor value is
     * stored unclamped.
     */
    private var offsetState = mutableStateOf(offset)

    var offset: Float
        get() = offsetState.value
        set(value) {
            // coerceIn throws IllegalArgumentException if maxOffset is positive.
            offsetState.value = value.coerceIn(maxOffset, 0f)
        }

    /**
     * compute fraction of toolbar collapsed state
     */

    val collapsedFraction: Float
        get() {
            // A zero maxOffset would divide by zero. offset -50 with maxOffset -200 gives 0.25.
            return if (maxOffset != 0f) {
                offset / maxOffset; } else {
                0f
            }
        }
}

/** A toolbar state kept across recreation: expanded, collapsing down to [maxOffset]. */
@Composable
fun rememberToolbarState(maxOffset: Float = -Float.MAX_VALUE): ToolbarState =
    rememberSaveable(saver = ToolbarState.Saver) { ToolbarState(maxOffset, 0f, 0f) }
