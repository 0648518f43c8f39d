/*
 * Draws a Material surface holding an app bar whose title, height and shadow follow a
 * scroll-driven collapse fraction. CustomToolbar works out that fraction, the title scale and an
 * animated shadow elevation, then passes the fraction and scale to a ToolbarLayout measure policy.
 * Each optional slot is emitted as a child tagged with a layoutId string that the policy looks up
 * by name, so the tags used here and there must match. When a collapsing title is given, two
 * copies of it are emitted, one per text style, so the policy can cross-fade them.
 */
package app.ui.toolbar

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Row height, also used as the layout's minimum height and as the base the expanded title area
 * grows from.
 */
internal val toolbarHeight: Dp = 56.dp
internal val horizontalPadding: Dp = 16.dp
internal val titleSpacing: Dp = 8.dp
/**
 * Reference size for the title scale; it is divided by the collapsed style's font size to get the
 * scale reached at full collapse.
 */
internal val titleFontSize: TextUnit = 28.sp
private val defaultOffset: Dp = 4.dp

@Composable
fun CustomToolbar(
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    centralContent: @Composable (() -> Unit)? = null,
    additionalContent: @Composable (() -> Unit)? = null,
    collapsingTitle: CollapsingTitle? = null,
    scrollBehavior: ToolbarScrollBehavior? = null,
    elevation: Dp = defaultOffset,
    hasBackground: Boolean = LocalInspectionMode.current
) {
    // With no scroll behavior the toolbar is laid out fully collapsed (1), and with central
    // content the title never collapses (0).
    val collapseFraction = when {
        scrollBehavior != null && centralContent == null -> scrollBehavior.state.collapsedFraction
        scrollBehavior != null && centralContent != null -> 0f
        else -> 1f
    }

    // Example: a collapsed style of 20.sp gives 28 / 20 = 1.4; with no title the ratio stays 1.
    val titleScaleRatio = collapsingTitle?.let {
        titleFontSize.value / it.collapsedTextStyle.fontSize.value
    } ?: 1f

    // Goes from 1 when expanded to the ratio when collapsed, so with a ratio of 1.4 a
    // half-collapsed title is drawn at 1.2.
    val currentTitleScale = lerpFloat(
        1f,
        titleScaleRatio,
        collapseFraction
    )

    // The shadow appears at full collapse once the delta is not positive, or, with central
    // content, once the delta drops below -1; without a scroll behavior it animates to 0.dp. With
    // central content the fraction is 0, so only the second branch can raise it.
    val shadowElevation by animateDpAsState(
        targetValue = scrollBehavior?.let {
            val isDeltaReverted = it.state.accumulatedDelta <= 0f
            val isCompletelyExpanded = collapseFraction == 1f

            if (isDeltaReverted && isCompletelyExpanded) {
                elevation
            } else if (it.state.accumulatedDelta < -1f && centralContent != null) {
                elevation
            } else {
                0.dp
            }
        } ?: 0.dp
    )

    Surface(
        modifier = modifier,
        shadowElevation = shadowElevation
    ) {
        // The minimum height keeps the layout at least one toolbar row tall.
        val mergedModifier = Modifier
            .then(Modifier.heightIn(min = toolbarHeight))
        // The policy is recreated only when one of its inputs changes.
        val measurePolicy = remember(titleScaleRatio, scrollBehavior, centralContent, collapseFraction) {
            // collapseFraction is one of the keys, so a new policy is built each time the fraction
            // changes while scrolling.
            ToolbarLayout(
                titleScaleRatio,
                scrollBehavior,
                centralContent,
                collapseFraction
            )
        }

        Layout(
            modifier = mergedModifier,
            measurePolicy = measurePolicy
        ) {
            if (collapsingTitle != null) {
                // Both titles scale from their top-left corner, so the position the layout assigns
                // stays the anchor as the text grows or shrinks.
                Text(
                    modifier = Modifier
                        .layoutId("expandedTitle")
                        .wrapContentHeight(Alignment.Top)
                        .graphicsLayer(
                            scaleX = currentTitleScale,
                            scaleY = currentTitleScale,
                            transformOrigin = TransformOrigin(0f, 0f)
                        ),
                    text = collapsingTitle.titleText,
                    color = collapsingTitle.color,
                    style = collapsingTitle.expandedTextStyle
                )

                // Kept to one ellipsized line because the layout caps this text's width to the
                // space between the side paddings, divided by the scale.
                Text(
                    modifier = Modifier
                        .layoutId("collapsedTitle")
                        .wrapContentHeight(Alignment.Top)
                        .graphicsLayer(
                            scaleX = currentTitleScale,
                            scaleY = currentTitleScale,
                            transformOrigin = TransformOrigin(0f, 0f)
                        ),
                    text = collapsingTitle.titleText,
                    color = collapsingTitle.color,
                    style = collapsingTitle.collapsedTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            if (navigationIcon != null) {
                Box(
                    modifier = Modifier.wrapContentSize().layoutId("navigationIcon"),
                    contentAlignment = Alignment.TopStart
                ) {
                    navigationIcon()
                }
            }

            if (actions != null) {
                // The actions row is measured as one child, and its width sets the right padding
                // of the title and central content.
                Row(
                    modifier = Modifier.wrapContentSize().layoutId("actions"),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    content = actions
                )
            }

            if (centralContent != null) {
                // Its width is capped to the gap between the side paddings, and its height can
                // raise the row height above toolbarHeight.
                Box(
                    modifier = Modifier.wrapContentSize().layoutId("centralContent"),
                    contentAlignment = Alignment.TopStart
                ) {
                    centralContent()
                }
            }

            if (additionalContent != null) {
                val additionalModifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                Box(
                    modifier = (if (hasBackground) {
                        additionalModifier.background(Color.DarkGray)
                    } else {
                        additionalModifier
                    }).layoutId("additionalContent"),
                    contentAlignment = Alignment.TopStart
                ) {
                    additionalContent()
                }
            }
        }
    }
}

/**
 * Linear blend with no clamping: fraction 0 gives start, 1 gives stop, and values outside 0..1
 * extrapolate.
 */
internal fun lerpFloat(start: Float, stop: Float, fraction: Float) =
    start + fraction * (stop - start)

/** Layout with its children given last, the form the toolbar above calls. */
@Composable
private fun Layout(
    modifier: Modifier,
    measurePolicy: androidx.compose.ui.layout.MeasurePolicy,
    content: @Composable () -> Unit,
) = androidx.compose.ui.layout.Layout(content, modifier, measurePolicy)
