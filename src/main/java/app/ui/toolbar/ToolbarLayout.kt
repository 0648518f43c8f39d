/*
 * Measures and places the toolbar's tagged children for one collapse fraction and title scale.
 * measure finds each child by its layoutId and sizes the navigation icon and actions first,
 * because their widths set the side paddings that bound the collapsed title and central content.
 * It then works out the row height and interpolates the total height and title position by the
 * fraction. It also writes the scroll state's maxOffset, so each measure pass feeds back into the
 * scroll behavior. placeChildren then places everything, cross-fading the two titles through alpha
 * layers.
 */
package app.ui.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * titleScale is the scale the title reaches at full collapse; collapseFraction is fixed for each
 * instance, so a new fraction needs a new policy.
 */
internal class ToolbarLayout(
    private val titleScale: Float,
    private val scrollBehavior: ToolbarScrollBehavior?,
    private val centralContent: @Composable (() -> Unit)?,
    private val collapseFraction: Float
) : MeasurePolicy {

    private fun Placeable.PlacementScope.placeFadingOut(
        fraction: Float,
        layer: GraphicsLayerScope
    ) {
        // Alpha falls from 1 to 0 as the fraction goes from 0 to 1; placeFadingIn mirrors it, so
        // the two titles' alphas sum to 1 during the cross-fade.
        layer.alpha = 1 - fraction
    }

    private fun Placeable.PlacementScope.placeFadingIn(
        fraction: Float,
        layer: GraphicsLayerScope
    ) {
        layer.alpha = fraction
    }

    private fun Placeable.PlacementScope.placeChildren(
        navigationIconPlaceable: Placeable?,
        navigationIconX: Int,
        navigationIconY: Int,
        actionsPlaceable: Placeable?,
        actionsIconX: Int,
        actionsIconY: Int,
        centralContentPlaceable: Placeable?,
        centralContentX: Float,
        toolbarHeight: Float,
        expandedTitlePlaceable: Placeable?,
        collapsedTitlePlaceable: Placeable?,
        titleX: Int,
        titleY: Int,
        additionalContentPlaceable: Placeable?,
        contentHeight: Float
    ) {
        navigationIconPlaceable?.placeRelative(navigationIconX, navigationIconY)
        actionsPlaceable?.placeRelative(actionsIconX, actionsIconY)
        // Starts at the left padding and is centered vertically within the row height.
        centralContentPlaceable?.placeRelative(
            centralContentX.roundToInt(),
            ((toolbarHeight - centralContentPlaceable.height) / 2).roundToInt()
        )

        // When the widths are equal, or both titles are absent, only the expanded title is placed,
        // with no fade; otherwise both sit at the same spot and cross-fade.
        if (expandedTitlePlaceable?.width == collapsedTitlePlaceable?.width) {
            expandedTitlePlaceable?.placeRelative(titleX, titleY)
        } else {
            expandedTitlePlaceable?.placeRelativeWithLayer(titleX, titleY) {
                this@placeChildren.placeFadingOut(collapseFraction, this)
            }

            collapsedTitlePlaceable?.placeRelativeWithLayer(titleX, titleY) {
                this@placeChildren.placeFadingIn(collapseFraction, this)
            }
        }

        additionalContentPlaceable?.placeRelative(0, contentHeight.roundToInt())
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val horizontalPx = horizontalPadding.toPx()
        val titleSpacingPx = titleSpacing.toPx()

        val navigationIconPlaceable = measurables.firstOrNull {
            it.layoutId == "navigationIcon"
        }?.measure(
            constraints.copy(minWidth = 0)
        )

        val actionsPlaceable = measurables.firstOrNull {
            it.layoutId == "actions"
        }?.measure(
            constraints.copy(minWidth = 0)
        )

        // May use the full width minus both edge paddings; minHeight 0 lets it keep its own text
        // height.
        val expandedTitlePlaceable = measurables.firstOrNull {
            it.layoutId == "expandedTitle"
        }?.measure(
            constraints.copy(
                minWidth = 0,
                maxWidth = (constraints.maxWidth - 2 * horizontalPx).roundToInt(),
                minHeight = 0
            )
        )

        // Measured with the incoming constraints unchanged, so it must meet the parent's minimum
        // size.
        val additionalContentPlaceable = measurables.firstOrNull {
            it.layoutId == "additionalContent"
        }?.measure(constraints)

        // Example at density 1: a 48 px icon gives 48 + 2 × 16 = 80 px; with no icon only the 16
        // px edge padding remains.
        val leftPadding = if (navigationIconPlaceable == null) {
            horizontalPx
        } else {
            navigationIconPlaceable.width + 2 * horizontalPx
        }

        val rightPadding = if (actionsPlaceable == null) {
            horizontalPx
        } else {
            actionsPlaceable.width + 2 * horizontalPx
        }

        // Divided by the scale because the collapsed title is drawn enlarged by it: 360 − 80 − 16
        // = 264 px at scale 1.4 allows about 189 px, which draws at about 264.
        val maxCollapsedTitleWidth =
            (constraints.maxWidth - leftPadding - rightPadding) / titleScale

        val collapsedTitlePlaceable = measurables.firstOrNull {
            it.layoutId == "collapsedTitle"
        }?.measure(
            constraints.copy(
                minWidth = 0,
                minHeight = 0,
                maxWidth = maxCollapsedTitleWidth.roundToInt()
            )
        )

        val centralContentPlaceable = measurables.firstOrNull {
            it.layoutId == "centralContent"
        }?.measure(
            constraints.copy(
                minWidth = 0,
                maxWidth = (constraints.maxWidth - leftPadding - rightPadding).roundToInt()
            )
        )

        // Central content taller than toolbarHeight raises the row height, and the icon, actions
        // and central content are centered in that taller row.
        val currentToolbarHeight = if (centralContentPlaceable != null) {
            max(toolbarHeight.toPx(), centralContentPlaceable.height.toFloat())
        } else {
            toolbarHeight.toPx()
        }

        var currentHeight = currentToolbarHeight
        val navigationIconX = horizontalPx.roundToInt()
        val navigationIconY =
            ((currentToolbarHeight - (navigationIconPlaceable?.height ?: 0)) / 2).roundToInt()
        val actionIconX =
            (constraints.maxWidth - (actionsPlaceable?.width ?: 0) - horizontalPx).roundToInt()
        val actionIconY =
            ((currentToolbarHeight - (actionsPlaceable?.height ?: 0)) / 2).roundToInt()

        var titleX = 0
        var titleY = 0

        if (expandedTitlePlaceable != null && collapsedTitlePlaceable != null) {
            val offset = expandedTitlePlaceable.height + titleSpacingPx

            // The scroll state's maxOffset is written during measure: minus the title block height
            // when there is no central content, otherwise -1.
            scrollBehavior?.state?.maxOffset = if (centralContent == null) -offset else -1f

            // expandedTitleY works out to toolbarHeight in px, so the expanded title starts just
            // below the row. Example at density 1: a 34 px title with 8 px spacing gives an offset
            // of 42 and a height of 98, and the height at fraction 0.5 is 77.
            val expandedTitleHeight = toolbarHeight.toPx() + offset
            val expandedTitleY =
                expandedTitleHeight - expandedTitlePlaceable.height - titleSpacingPx
            // Used as the collapsed end point: the collapsed title roughly centered, shifted left
            // by half of navigationIconX, with integer halving.
            val expandedTitleX = (constraints.maxWidth / 2 -
                    collapsedTitlePlaceable.width / 2).toFloat() - navigationIconX / 2

            // Centers a 28.sp line in the row: 56 / 2 − 28 / 2 = 14 px at density 1.
            val collapsedTextY = currentToolbarHeight / 2 - titleFontSize.toPx().roundToInt() / 2

            // Interpolate height and title position by the collapse fraction.
            currentHeight = lerpFloat(expandedTitleHeight, currentToolbarHeight, collapseFraction)
            // The title's x slides from the left edge padding when expanded to the near-centered x
            // when collapsed.
            titleX = lerpFloat(horizontalPx, expandedTitleX, collapseFraction).roundToInt()
            titleY = lerpFloat(expandedTitleY, collapsedTextY, collapseFraction).roundToInt()
        } else {
            scrollBehavior?.state?.maxOffset = -1f
        }

        // Width is always the maximum allowed, and the height adds any extra content below the
        // interpolated toolbar height.
        val height =
            currentHeight.roundToInt() + (additionalContentPlaceable?.height ?: 0)

        return layout(
            width = constraints.maxWidth,
            height = height
        ) {
            placeChildren(
                navigationIconPlaceable, navigationIconX, navigationIconY,
                actionsPlaceable, actionIconX, actionIconY,
                centralContentPlaceable, leftPadding, currentToolbarHeight,
                expandedTitlePlaceable, collapsedTitlePlaceable, titleX, titleY,
                additionalContentPlaceable, currentHeight
            )
        }
    }
}
