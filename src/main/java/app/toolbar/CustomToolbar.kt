/*
 * Draws a collapsing toolbar as a Surface around a custom Layout whose children are tagged by
 * layout id and positioned by ToolbarMeasurePolicy. The composable derives one collapse fraction
 * from the optional scroll behavior and turns it into a title scale. It hands the fraction and the
 * full-collapse scale to the policy, which interpolates the height and the title position. Two
 * copies of the title, one in each text style, are emitted so the policy can cross-fade between
 * them. The scroll state is read here for its fraction and accumulated scroll, while the policy
 * writes the state's maxOffset during measurement.
 */
package app.toolbar

import androidx.compose.animation.core.animateDpAsState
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
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Base height of the toolbar row; the expanded toolbar adds the expanded title's height below it.
 */
internal val ToolbarHeight = 56.dp
internal val horizontalPadding = 16.dp
internal val iconSpacing = 8.dp
/**
 * Reference size for the title scale: divided by the collapsed style's font size to get the scale
 * reached at full collapse, and used by the policy to center the collapsed title vertically.
 */
internal val titleFontSize = 28.sp
private val DefaultTitleTopPadding = 4.dp

/** The title's text, as the toolbar reads it. */
private val CollapsingTitle.title: String get() = titleText

/**
 * Composable function for a customizable collapsing toolbar.
 */
@Composable
internal fun CustomToolbar(
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    centralContent: (@Composable () -> Unit)? = null,
    additionalContent: (@Composable () -> Unit)? = null,
    title: CollapsingTitle? = null,
    toolbarScrollBehavior: ToolbarScrollBehavior? = null,
    titleTopPadding: Dp = DefaultTitleTopPadding,
) {
    // Fraction 0 means fully expanded and 1 fully collapsed; it follows the scroll state only when
    // there is no central content, is pinned to 0 when central content is present, and is 1
    // without a scroll behavior, so a static toolbar shows the collapsed layout.
    val fraction = if (toolbarScrollBehavior != null && centralContent == null) {
        toolbarScrollBehavior.state.fraction
    } else if (toolbarScrollBehavior != null && centralContent != null) {
        0f
    } else {
        1f
    }
    // Scale reached at fraction 1; for example, a 20sp collapsed style gives 28 / 20 = 1.4.
    val titleScaleDiv = if (title != null) {
        titleFontSize.value / title.collapsedTextStyle.fontSize.value
    } else {
        1f
    }
    // Current scale, moving from 1 at fraction 0 to titleScaleDiv at fraction 1; with 1.4 as the
    // end, fraction 0.5 gives 1.2.
    val titleScale = lerpValue(1f, titleScaleDiv, fraction)

    // Picks titleTopPadding when fully collapsed with no positive accumulated scroll, or, with
    // central content, once the accumulated scroll drops below -1; otherwise zero.
    val paddingTop = if (toolbarScrollBehavior != null &&
        ((toolbarScrollBehavior.state.accumulatedScroll <= 0f && fraction == 1f) ||
                (toolbarScrollBehavior.state.accumulatedScroll < -1f && centralContent != null))) {
        titleTopPadding
    } else {
        0.dp
    }
    // The chosen value is animated and used as the surface's shadow elevation, so switching
    // between the two cases eases instead of jumping.
    val paddingTopAnimated by animateDpAsState(targetValue = paddingTop)

    Surface(modifier = modifier, shadowElevation = paddingTopAnimated) {
        // Each child gets a layout id that ToolbarMeasurePolicy looks up by string, so the ids
        // here and there must match; an absent slot emits no child, and the policy then sees null
        // for it.
        Layout(
            content = {
                if (title != null) {
                    // Both title copies get the same scale with a top-left transform origin, so
                    // scaling grows the text right and down from the placed point rather than
                    // around its center.
                    Text(
                        text = title.title,
                        modifier = Modifier
                            .layoutId("expandedTitle")
                            .wrapContentHeight(Alignment.Top)
                            .graphicsLayer(
                                scaleX = titleScale,
                                scaleY = titleScale,
                                transformOrigin = TransformOrigin(0f, 0f)
                            ),
                        color = title.color,
                        style = title.expandedTextStyle,
                    )
                    // Single-line, ellipsized copy in the collapsed style; the policy measures it
                    // narrower to leave room for the icons and fades it in as the toolbar
                    // collapses.
                    Text(
                        text = title.title,
                        modifier = Modifier
                            .layoutId("collapsedTitle")
                            .wrapContentHeight(Alignment.Top)
                            .graphicsLayer(
                                scaleX = titleScale,
                                scaleY = titleScale,
                                transformOrigin = TransformOrigin(0f, 0f)
                            ),
                        color = title.color,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = title.collapsedTextStyle,
                    )
                }
                if (navigationIcon != null) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .layoutId("navigationIcon")
                    ) {
                        navigationIcon.invoke()
                    }
                }
                if (actions != null) {
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .layoutId("actions")
                    ) {
                        actions.invoke(this)
                    }
                }
                if (centralContent != null) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .layoutId("centralContent")
                    ) {
                        centralContent.invoke()
                    }
                }
                if (additionalContent != null) {
                    // Fills the full width and is placed below the toolbar body, adding its height
                    // to the layout.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .layoutId("additionalContent")
                    ) {
                        additionalContent.invoke()
                    }
                }
            },
            modifier = Modifier.heightIn(min = ToolbarHeight),
            measurePolicy = remember(titleScaleDiv, toolbarScrollBehavior, centralContent, fraction) {
                // Because fraction is a key, a new policy is created whenever the collapse
                // fraction changes, which keeps the measured height and title position in step
                // with scrolling.
                ToolbarMeasurePolicy(
                    titleScaleDiv,
                    toolbarScrollBehavior,
                    centralContent,
                    fraction
                )
            },
        )
    }
}

/**
 * Linear interpolation; a fraction outside 0..1 extrapolates, and lerpValue(1f, 1.4f, 0.5f) is
 * 1.2.
 */
internal fun lerpValue(start: Float, end: Float, fraction: Float): Float {
    return start + fraction * (end - start)
}
