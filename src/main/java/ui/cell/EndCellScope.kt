/*
 * Builds trailing list-item content: both methods wrap their text in a column centred vertically
 * and aligned to the end edge, so labels sit flush on the trailing side.
 */
package ui.cell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Scope for arranging composable content at the end of a list item.
 */
class EndCellScope {

    @Composable
    fun Label(value: String) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {

            CellLabel(value)
        }
    }

    @Composable
    fun LabelCaption(label: String, caption: String) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {

            // The caption renders below the label because Column stacks children in call order.
            CellLabel(label)
            CellCaption(caption)
        }
    }
}
