@file:JvmName("SizeBits")

package app.feedsearch.scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

/**
 * A state's Size as the scroll helpers written in Java read and write it (Java can't call Size's
 * mangled members): packed width and height, and the width alone.
 */
fun packedSizeOf(state: MutableState<Size>): Long = state.value.let { packFloats(it.width, it.height) }

fun setPackedSize(state: MutableState<Size>, packed: Long) {
    state.value = Size(unpackFloat1(packed), unpackFloat2(packed))
}

fun packedWidth(packed: Long): Float = unpackFloat1(packed)

/** The calendar's title offset provider, under the argument names the calendar gives it. */
fun ItemOffsetProvider(lazyListState: LazyListState, titleHeightPx: Int, size: MutableState<Size>) =
    ItemOffsetProvider(lazyListState as androidx.compose.foundation.gestures.ScrollableState, titleHeightPx, size)
