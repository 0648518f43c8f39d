/*
 * Draws a single-line badge in one of two sizes. The size enum maps through a private extension to
 * a style record holding the corner radius, horizontal padding, height and text style. BadgeText
 * applies that record to a row with a rounded background and a fixed height, and puts an optional
 * 12dp icon before the text.
 */
package app.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Resolved size settings: roundSize is the corner radius of the plate, and horizontalPadding
 * insets the content on both left and right.
 */
private data class BadgeStyle(
    val roundSize: Dp,
    val horizontalPadding: Dp,
    val height: Dp,
    val textStyle: TextStyle
)

/** The badges' two sizes; the cashback badge's corners follow the same radii. */
enum class GraphClientFactory { Medium, Small }

/** The factory's badges under the name the schedule rows and event cards call. */
typealias BadgeFactory = LiveBadgeFactory

@Composable
private fun GraphClientFactory.style(): BadgeStyle = when (this) {
    GraphClientFactory.Medium -> BadgeStyle(8.dp, 8.dp, 24.dp, GranatTheme.typography.caption.medium)
    GraphClientFactory.Small -> BadgeStyle(6.dp, 6.dp, 20.dp, GranatTheme.typography.caption.small)
}

/** One badge: its text on a rounded plate of [backgroundColor], after [startIcon] when given. */
@Composable
internal fun BadgeText(
    modifier: Modifier,
    text: String,
    badgeSize: GraphClientFactory,
    textColor: Color = GranatTheme.colors.textPrimary,
    backgroundColor: Color,
    startIcon: Painter? = null
) {
    // The style is resolved again on every composition, so a theme change reaches the text style.
    val style = badgeSize.style()
    // The modifier order matters: the height is fixed first, and the background comes before the
    // padding, so the plate also covers the padded area.
    Row(
        modifier = modifier
            .height(style.height)
            .background(backgroundColor, RoundedCornerShape(style.roundSize))
            .padding(horizontal = style.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 4dp gap are emitted only when an icon is supplied, so a text-only badge
        // has no leading space.
        if (startIcon != null) {
            Image(painter = startIcon, contentDescription = null, modifier = Modifier.size(12.dp))
            Spacer(modifier = Modifier.width(4.dp))
        }
        // Limiting the text to one line keeps it within the fixed row height.
        Text(text = text, color = textColor, style = style.textStyle, maxLines = 1)
    }
}
