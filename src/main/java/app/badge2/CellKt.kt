/*
 * Two Cell overloads both delegate to CellScaffold. The first passes a caller-built content slot
 * through unchanged, while the second builds that slot from a title and an optional subtitle
 * string.
 */
package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.cell.CellDescription
import ui.cell.CellScaffold
import ui.cell.CellScope
import ui.cell.CellTitle
import ui.cell.EndCellScope
import ui.cell.StartCellScope

@Composable
fun Cell(
    modifier: Modifier = Modifier,
    startContent: (@Composable StartCellScope.() -> Unit)? = null,
    endContent: (@Composable EndCellScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = false,
    content: @Composable CellScope.() -> Unit,
) {
    // Every argument is forwarded explicitly, so defaults such as enabled = false come from this
    // signature rather than from CellScaffold.
    CellScaffold(
        modifier = modifier,
        onClick = onClick,
        startContent = startContent,
        endContent = endContent,
        enabled = enabled,
        content = content,
    )
}

@Composable
fun Cell(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = false,
    startContent: (@Composable StartCellScope.() -> Unit)? = null,
    endContent: (@Composable EndCellScope.() -> Unit)? = null,
) {
    CellScaffold(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        startContent = startContent,
        endContent = endContent
    ) {
        // Whitespace-only text is dropped: the title renders only when it is non-blank, and the
        // subtitle only when it is non-null and non-blank. If both are dropped, the slot renders
        // nothing.
        if (title.isNotBlank()) CellTitle(title)
        if (subtitle != null && subtitle.isNotBlank()) CellDescription(subtitle)
    }
}
