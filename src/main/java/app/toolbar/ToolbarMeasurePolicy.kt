/*
 * Measures and places the toolbar's children, found by their layout ids, for a given collapse
 * fraction. Icons, the expanded title and the additional content are measured first. The icon
 * widths then set the side paddings that bound the collapsed title and the central content. Height
 * and title offset are interpolated between the expanded and collapsed positions. Measurement also
 * writes the scroll state's maxOffset, so the scroll behavior learns from the measured expanded
 * title how far it may collapse, and placement cross-fades the two title copies unless they
 * measure to the same width.
 */
package app.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Measure policy for the toolbar.
 *
 * @param titleScale The ratio between the base title font size and the font size of the title's collapsed style.
 * @param toolbarScrollBehavior The scroll behavior whose state receives the maximum scroll offset.
 * @param centralContent The central content of the toolbar, if any.
 * @param fraction The collapse fraction used to interpolate the title position and toolbar height.
 */
internal class ToolbarMeasurePolicy(
    private val titleScale: Float,
    private val toolbarScrollBehavior: ToolbarScrollBehavior?,
    private val centralContent: (@Composable () -> Unit)?,
    private val fraction: Float,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Toolbar area
        val padStart = horizontalPadding.toPx()
        // Gap added under the expanded title, counted both in the expanded height and in the
        // scroll range.
        val space = iconSpacing.toPx()

        // Toolbar elements
        val leadingIconPlaceable = measurables
            .firstOrNull { it.layoutId == "navigationIcon" }?.measure(
                constraints.copy(minWidth = 0)
            )
        // Icons are measured with the parent constraints but no minimum width, so they take their
        // natural size.
        val trailingIconsPlaceable = measurables
            .firstOrNull { it.layoutId == "actions" }?.measure(
                constraints.copy(minWidth = 0)
            )
        // The expanded title may use the full width less padding on both sides; a minimum height
        // of 0 lets it keep its own wrapped height.
        val expandedTitlePlaceable = measurables
            .firstOrNull { it.layoutId == "expandedTitle" }?.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = (constraints.maxWidth - 2 * padStart).roundToInt(),
                    minHeight = 0
                )
            )
        // Additional content is measured with the parent constraints unchanged.
        val additionalContentPlaceable = measurables
            .firstOrNull { it.layoutId == "additionalContent" }?.measure(
                constraints
            )

        // Title width
        val leftPadding =
            (leadingIconPlaceable?.width?.plus(padStart * 2)) ?: padStart // Padding between Toolbar and Icon
        // Each side reserves the icon width plus padding on both sides of it, or just padStart
        // when there is no icon; at density 1, a 24px icon gives 24 + 32 = 56.
        val rightPadding =
            trailingIconsPlaceable?.width?.plus(padStart * 2) ?: padStart // Padding between Toolbar and Icons
        // Divided by the full-collapse scale because the graphics layer enlarges the drawn text by
        // that factor: at 360px wide with paddings of 56 and 16 and a scale of 1.4, the title is
        // measured at 288 / 1.4 ≈ 206px, so its drawn width still fits the gap.
        val titleWidth = (constraints.maxWidth - leftPadding - rightPadding) / titleScale

        val collapsedTitlePlaceable = measurables
            .firstOrNull {
                it.layoutId == "collapsedTitle"
            }?.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = titleWidth.roundToInt(),
                    minHeight = 0
                )
            )
        // Central content fits the same gap between the icons, unscaled, and keeps the parent's
        // height bounds.
        val centralContentPlaceable = measurables
            .firstOrNull { it.layoutId == "centralContent" }?.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = (constraints.maxWidth - leftPadding - rightPadding).roundToInt()
                )
            )

        // Toolbar height
        val mh = if (centralContentPlaceable != null) {
            // Collapsed body height: the toolbar height, or taller if the central content needs
            // it; icons and central content are centered vertically within it.
            max(ToolbarHeight.toPx(), centralContentPlaceable.height.toFloat())
        } else {
            ToolbarHeight.toPx()
        }

        var h = mh

        val navIconX = padStart.roundToInt()
        val navIconY = ((mh - (leadingIconPlaceable?.height ?: 0)) / 2).roundToInt()
        // Right-aligns the actions so that their end sits padStart from the right edge.
        val actionsX = (constraints.maxWidth - (trailingIconsPlaceable?.width ?: 0) - padStart).roundToInt()
        val actionsY = ((mh - (trailingIconsPlaceable?.height ?: 0)) / 2).roundToInt()

        // Title offsets, interpolated between the expanded and collapsed positions
        var titleX = 0
        var titleY = 0

        // Both copies exist whenever a title was passed; without a title, the height stays at mh
        // and the title offsets stay at 0.
        if (expandedTitlePlaceable != null && collapsedTitlePlaceable != null) {
            val expandedTitleHeight = expandedTitlePlaceable.height + space
            // Writes to shared scroll state: without central content, the range is the expanded
            // title's height plus spacing, negative because collapsing scrolls upward; with
            // central content, or with no title below, it is -1.
            toolbarScrollBehavior?.state?.maxOffset =
                if (centralContent == null) -expandedTitleHeight else -1f
            val expandedHeight = ToolbarHeight.toPx() + expandedTitleHeight
            // Reduces to ToolbarHeight in pixels, so the expanded title sits just under the
            // toolbar row.
            val expandedTitleY = expandedHeight - expandedTitlePlaceable.height - space
            // Uses integer division on the rounded font size: at density 1, with mh 56 and 28sp as
            // 28px, this gives 28 - 14 = 14.
            val collapsedTitleY = mh / 2 - titleFontSize.toPx().roundToInt() / 2
            // Worked example at density 1 with a 34px expanded title: expandedHeight is 56 + 42 =
            // 98, and at fraction 0.5 the height is 77 while titleY moves from 56 toward 14,
            // giving 35.
            h = lerpValue(expandedHeight, mh, fraction)
            titleX = lerpValue(padStart, leftPadding, fraction).roundToInt()
            titleY = lerpValue(expandedTitleY, collapsedTitleY, fraction).roundToInt()
        } else {
            toolbarScrollBehavior?.state?.maxOffset = -1f
        }

        // The additional content is stacked below the interpolated height.
        val layoutHeight = h.roundToInt() + (additionalContentPlaceable?.height ?: 0)

        return layout(
            width = constraints.maxWidth,
            height = layoutHeight,
        ) {
            // placeRelative mirrors x in right-to-left layouts.
            leadingIconPlaceable?.placeRelative(x = navIconX, y = navIconY)
            trailingIconsPlaceable?.placeRelative(x = actionsX, y = actionsY)
            centralContentPlaceable?.placeRelative(
                x = leftPadding.roundToInt(),
                y = ((mh - centralContentPlaceable.height) / 2).roundToInt()
            )
            // Equal widths, including both being absent, place only the expanded copy without
            // fading, so the collapsed copy is not drawn; otherwise both sit at the same point and
            // cross-fade, so at fraction 0.25 the expanded copy has alpha 0.75 and the collapsed
            // copy 0.25.
            if (expandedTitlePlaceable?.width == collapsedTitlePlaceable?.width) {
                expandedTitlePlaceable?.placeRelative(x = titleX, y = titleY)
            } else {
                expandedTitlePlaceable?.placeRelativeWithLayer(
                    x = titleX,
                    y = titleY,
                    layerBlock = graphicsLayerFadeOut(fraction)
                )
                collapsedTitlePlaceable?.placeRelativeWithLayer(
                    x = titleX,
                    y = titleY,
                    layerBlock = graphicsLayerFadeIn(fraction)
                )
            }
            additionalContentPlaceable?.placeRelative(x = 0, y = h.roundToInt())
        }
    }

    /**
     * Function to apply a fade out effect on a toolbar element.
     */
    private fun graphicsLayerFadeOut(fraction: Float): GraphicsLayerScope.() -> Unit = {
        alpha = 1 - fraction
    }

    /**
     * Function to apply a fade in effect on a toolbar element.
     */
    private fun graphicsLayerFadeIn(fraction: Float): GraphicsLayerScope.() -> Unit = {
        alpha = fraction
    }
}
