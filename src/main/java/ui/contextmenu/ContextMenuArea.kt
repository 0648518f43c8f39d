/*
 * Shows a popup context menu while a ContextMenuState reports Shown, and wraps child content in a
 * Box whose modifier is extended through BackgroundState.withContextMenu when enabled.
 * ContextMenuArea draws the children first and the menu after them, so the menu sits on top, and
 * onDismiss passes straight through to the popup.
 */
package ui.contextmenu

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.round

@Composable
fun ContextMenu(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: ContextMenuScope.() -> Unit
) {
    val direction = state.status
    if (direction is ContextMenuState.Status.Shown) {
        // Keyed on the Shown value, so the rounded position is rebuilt only when the status
        // changes, not on every recomposition.
        val menuStatus = remember(direction) {
            PaidCell(
                direction.position.round()
            )
        }
        ContextMenuPopup(
            menuStatus,
            onDismiss,
            modifier,
            content
        )
    }
}

@Composable
fun ContextMenuArea(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    content: ContextMenuScope.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    childContent: @Composable () -> Unit
) {
    val menuModifier = if (enabled) {
        BackgroundState.withContextMenu(
            modifier,
            state
        )
    } else {
        modifier
    }

    Box(
        modifier = menuModifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        childContent()

        ContextMenu(
            state,
            onDismiss,
            content = content
        )
    }
}
