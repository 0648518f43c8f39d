package ui.compose.flowrow

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

/**
 * A scope for [FlowRow] children.
 */
@LayoutScopeMarker
@Immutable
private object FlowRowScopeInstance : FlowRowScope

/**
 * Lays out its children in rows, moving a child to the next row when it does not fit
 * into the remaining width or when its parent data asks for a wrap.
 *
 * @param modifier The modifier applied to the layout.
 * @param verticalSpacing The vertical space between two lines
 * @param horizontalSpacing The horizontal space between elements in a line
 * @param content The children of the row.
 */
@Composable
public fun FlowRow(
    modifier: Modifier = Modifier,
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    content: @Composable FlowRowScope.() -> Unit,
) {
    Box(modifier = modifier) {
        Layout(
            content = { FlowRowScopeInstance.content() },
            measurePolicy = rowWithWrapMeasurePolicy(
                verticalArrangementSpacing = verticalSpacing,
                horizontalArrangementSpacing = horizontalSpacing
            )
        )
    }
}

@Composable
private fun rowWithWrapMeasurePolicy(
    verticalArrangementSpacing: Dp = 0.dp,
    horizontalArrangementSpacing: Dp = 0.dp
): MeasurePolicy {
    // The measure policy is rebuilt only when one of the spacings changes.
    return remember(verticalArrangementSpacing, horizontalArrangementSpacing) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val itemPlacements = wrapIntoRows(
                    measureScope = this,
                    constraints = constraints,
                    measurables = measurables,
                    verticalSpacing = verticalArrangementSpacing,
                    horizontalSpacing = horizontalArrangementSpacing
                )

                // The width is at least minWidth and is not capped here; the height is kept within
                // minHeight..maxHeight.
                val layoutWidth = max(itemPlacements.maxOfOrNull { it.itemEndX } ?: 0, constraints.minWidth)
                val layoutHeight = min(
                    max(itemPlacements.maxOfOrNull { it.itemEndY } ?: 0, constraints.minHeight),
                    constraints.maxHeight
                )

                return layout(layoutWidth, layoutHeight) {
                    itemPlacements.forEach {
                        it.placeable.place(it.x, it.y)
                    }
                }
            }
        }
    }
}

private val FlowRowItem.itemEndX get() = x + placeable.width

private val FlowRowItem.itemEndY get() = y + placeable.height

private val Measurable.flowRowParentData: FlowRowParentData?
    get() = parentData as? FlowRowParentData

private fun wrapIntoRows(
    measureScope: MeasureScope,
    constraints: Constraints,
    measurables: List<Measurable>,
    verticalSpacing: Dp,
    horizontalSpacing: Dp
): List<FlowRowItem> {
    val rowItems = mutableListOf<FlowRowItem>()

    var currentRowY = 0
    var currentRowX = 0
    // -1 means no item in the row yet; the first item's height replaces it via max.
    var maxRowHeight = -1
    var maxRowItems = 0
    // Bias -1 is top alignment, used when a child has no parent data.
    var lastAlignment = -1f

    for ((_, measurable) in measurables.withIndex()) {
        val parentData = measurable.flowRowParentData
        val newLine = parentData?.shouldWrap ?: false

        // Each child gets the layout's full constraints, not the width left in the current row.
        val placeable = measurable.measure(constraints)
        // A wrap request moves a child down unless it is the first child, which would leave an
        // empty row; any child also moves down when its width would pass maxWidth.
        val needsWrapping = maxRowItems > 0 && newLine || currentRowX + placeable.width > constraints.maxWidth
        if (needsWrapping) {
            // Aligns the row just finished before starting the next one.
            alignRowItems(rowItems, maxRowHeight, lastAlignment, maxRowItems)
            currentRowX = 0
            currentRowY += maxRowHeight + with(measureScope) { verticalSpacing.roundToPx() }
            maxRowHeight = -1
            maxRowItems = 0
        }
        lastAlignment = parentData?.alignment?.bias ?: -1f
        maxRowItems += 1
        rowItems.add(
            FlowRowItem(
                placeable = placeable,
                x = currentRowX,
                y = currentRowY
            )
        )

        // Spacing is added after every item, so the fit check for the next item includes it, but
        // itemEndX does not.
        currentRowX += placeable.width + with(measureScope) { horizontalSpacing.roundToPx() }
        maxRowHeight = max(maxRowHeight, placeable.height)
    }
    // Aligns the last row, which no later wrap would close.
    if (maxRowItems > 0) {
        alignRowItems(rowItems, maxRowHeight, lastAlignment, maxRowItems)
    }

    return rowItems
}

/**
 * Shifts the last [itemsCount] items vertically inside a row of [rowHeight]
 * according to the alignment bias.
 */
private fun alignRowItems(rowItems: MutableList<FlowRowItem>, rowHeight: Int, rowAlignment: Float, itemsCount: Int) {
    // The reversed copy holds the same items, so changing y still moves the items in rowItems.
    // Example: row height 40, item height 20 gives an offset of 0, 10 or 20 for bias -1, 0 or 1.
    // The halving is integer division, so a gap of 21 gives 10 before the bias is applied.
    rowItems.reversed().subList(0, itemsCount).forEach { rowItem ->
        rowItem.y += ((rowHeight - rowItem.placeable.height) / 2 * (1 + rowAlignment)).toInt()
    }
}
