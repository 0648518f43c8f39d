package ui.cell

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.ui.palette.MaterialColors

/**
 * Scope for arranging composable content at the start of a list item.
 */
class StartCellScope {

    /**
     * When no tint is passed, the palette's default icon tint is used, resolved during
     * composition.
     */
    @Composable
    fun Icon(painter: Painter, tint: Color = MaterialColors.defaultIconTint) {

        CellIcon(
            painter = painter,
            tint = tint,
        )
    }

}
