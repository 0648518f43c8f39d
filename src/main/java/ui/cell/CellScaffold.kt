/*
 * Lays out a full-width list cell: an optional start slot, a content column and an optional end
 * slot in one row at least 52dp tall, with optional click handling and a bottom divider. The outer
 * row holds the click target and padding. The inner row holds the content and end slot and draws
 * the divider, so the line starts after the start slot. The second overload passes its parameters
 * to the first and drops the click handler when the cell is disabled. Every slot lambda runs on a
 * newly created scope object.
 */
package ui.cell

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun CellScaffold(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    paddingValues: PaddingValues = LocalCellPadding.current,
    startCell: (@Composable StartCellScope.() -> Unit)? = null,
    endCell: (@Composable EndCellScope.() -> Unit)? = null,
    showDivider: Boolean = false,
    content: @Composable CellScope.() -> Unit = {}
) {

    // The click modifier comes before the padding, so the whole padded area, slots included, takes
    // the click. With a null indication, no press highlight is drawn.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            enabled = true,
            role = Role.Button,
            onClick = onClick
        )
    } else {
        Modifier
    }

    // The colour is read during composition, so the draw lambda only captures a plain Color.
    val dividerModifier = if (showDivider) {
        val dividerColor = GranatTheme.colors.divider
        Modifier.drawBehind {
            // The width is converted with the current density, e.g. 1dp is 2px at density 2.
            val strokeWidth = 1.dp.toPx()
            // The divider is drawn below the content, pushed down by the bottom padding
            val y = size.height - strokeWidth / 2 + paddingValues.calculateBottomPadding().toPx()
            // With a 40px inner row, a 2px stroke and 16px of bottom padding, y = 40 - 1 + 16 =
            // 55. The stroke then spans 54 to 56, ending at the outer row's bottom edge unless the
            // 52dp minimum adds space.
            drawLine(
                dividerColor,
                Offset(0f, y),
                Offset(size.width, y),
                strokeWidth
            )
        }
    } else {
        Modifier
    }

    // The minimum height is set before the padding, so the 52dp includes the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .then(clickableModifier)
            .padding(paddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer is added only with a slot, so a cell without a start slot has no leading 12dp
        // gap.
        if (startCell != null) {
            StartCellScope().startCell()
            CellSpacer()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(dividerModifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the column the width left after the end slot, which keeps the end
            // slot at the right edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                CellScope().content()
            }
            if (endCell != null) {
                CellSpacer()
                EndCellScope().endCell()
            }
        }
    }
}

/**
 * This is the fixed gap between the content and each side slot.
 */
@Composable
private fun CellSpacer() {
    Spacer(modifier = Modifier.width(12.dp))
}

/**
 * The slot names that the design cells and the order screens call a cell with. A cell that isn't
 * [enabled] takes no clicks.
 */
@Composable
fun CellScaffold(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = LocalCellPadding.current,
    startContent: (@Composable StartCellScope.() -> Unit)? = null,
    endContent: (@Composable EndCellScope.() -> Unit)? = null,
    showDivider: Boolean = false,
    content: @Composable CellScope.() -> Unit = {},
) = CellScaffold(modifier, onClick.takeIf { enabled }, contentPadding, startContent, endContent, showDivider, content)
