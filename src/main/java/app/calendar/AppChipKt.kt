package app.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme

/**
 * The feed's and filters' chip, the Compose form of SelectableChip (SelectableChipKt.kt, which is
 * decompiled Compose and stays out of the build): a 16dp-rounded pill with one line of text and
 * optional 16dp icons before and after it. A selected chip is filled with the active colour; a
 * disabled one takes no taps. The end icon has its own tap when [onEndImageClick] is given.
 */
@Composable
fun AppChip(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    selected: Boolean = false,
    clicked: () -> Unit = {},
    leadingIcon: Painter? = null,
    endImage: Painter? = null,
    onEndImageClick: (() -> Unit)? = null,
) {
    val colors = AppTheme.colors
    val contentColor = when {
        !enabled -> colors.textTertiary
        selected -> colors.textInverted
        else -> colors.textPrimary
    }
    val containerColor = when {
        !enabled -> colors.backgroundDisabled
        selected -> colors.controlsPrimaryActive
        else -> colors.backgroundSecondary
    }
    Surface(
        modifier = modifier.selectable(selected = selected, enabled = enabled, onClick = clicked),
        shape = RoundedCornerShape(16.dp),
        color = containerColor,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (leadingIcon != null) {
                Image(
                    painter = leadingIcon,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp).size(16.dp),
                    colorFilter = ColorFilter.tint(contentColor),
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(
                    start = if (leadingIcon == null) 12.dp else 4.dp,
                    top = 12.dp,
                    end = if (endImage == null) 12.dp else 4.dp,
                    bottom = 12.dp,
                ),
                color = contentColor,
                style = AppTheme.typography.caption.medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (endImage != null) {
                val endClick = onEndImageClick
                Image(
                    painter = endImage,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(16.dp)
                        .then(if (endClick != null) Modifier.clickable(enabled = enabled, onClick = endClick) else Modifier),
                    colorFilter = ColorFilter.tint(contentColor),
                )
            }
        }
    }
}

/** The feed's filter chip: its text, unselected. */
@Composable
fun MineZoChip(text: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}) =
    AppChip(modifier = modifier, text = text, clicked = onClick)

/** The search screen's filter chip: its text, unselected. */
@Composable
fun FeedChip(modifier: Modifier = Modifier, text: String, onClick: () -> Unit = {}) =
    AppChip(modifier = modifier, text = text, clicked = onClick)
