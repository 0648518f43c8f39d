package ui.compose.flowrow

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo

/** What [FlowRow]'s children may ask of it: their vertical place within their row. */
@LayoutScopeMarker
interface FlowRowScope {
    @Stable
    fun Modifier.align(alignment: FlowRowAlignment): Modifier = this.then(
        AlignmentModifier(alignment, debugInspectorInfo { name = "align"; value = alignment })
    )
}
