/*
 * Draws a small rounded label from a one-line text and an optional icon given as a drawable
 * resource id. Its background, icon tint and text colours default to the design system theme's
 * secondary background, primary icon and primary text colours, and the caller can override each
 * one.
 */
package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge2.DesignSystemTheme

/** A small rounded label: an optional icon and a one-line text. */
@Composable
fun Chip(
    text: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    backgroundColor: Color = DesignSystemTheme.colors.backgroundSecondary,
    iconTint: Color = DesignSystemTheme.colors.iconsPrimary,
    textColor: Color = DesignSystemTheme.colors.textPrimary,
) {
    // The background is applied before the padding, so the 8 dp rounded fill also covers the 6 dp
    // horizontal and 2 dp vertical inset around the content.
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null icon the row holds only the text, so no space is kept for an icon.
        if (icon != null) {
            // The end padding sits inside the 12 dp size, so the icon draws in 10 by 12 dp, and
            // the 2 dp gap before the text comes out of the icon's own box.
            Icon(painterResource(icon), contentDescription = null, tint = iconTint, modifier = Modifier.size(12.dp).padding(end = 2.dp))
        }
        // With maxLines = 1 the chip stays one line tall, so text wider than the row is cut off
        // instead of wrapping.
        Text(text, color = textColor, fontSize = 12.sp, maxLines = 1)
    }
}
