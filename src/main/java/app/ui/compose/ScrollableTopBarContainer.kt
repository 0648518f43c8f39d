package app.ui.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * A top bar block that collapses as the screen scrolls: [scrollBehavior]'s height offset shrinks
 * it from its full height to nothing, the content sliding up under its top edge. Its blocks stand
 * one under another.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScrollableTopBarContainer(
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    bottomContent: @Composable () -> Unit,
) {
    Layout(content = bottomContent, modifier = modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
        val fullHeight = placeables.sumOf { it.height }
        scrollBehavior.state.heightOffsetLimit = -fullHeight.toFloat()
        val height = (fullHeight + scrollBehavior.state.heightOffset).roundToInt().coerceIn(0, fullHeight)
        layout(constraints.maxWidth, height) {
            var y = height - fullHeight
            placeables.forEach { it.place(0, y); y += it.height }
        }
    }
}
