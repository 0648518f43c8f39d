/*
 * Lays out a search result card as a column: the poster on top, then the title and venue texts,
 * each drawn only when non-null. The click goes on the outer modifier, so a tap on any part of the
 * column calls onClick, with no ripple. contentModifier applies only to the poster, ahead of its
 * fixed 107 dp height and 16 dp rounded clip.
 */
package ui.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme
import ui.compose.modifier.noRippleClickable

/** The small card of search results: poster, title and venue; a tap anywhere calls onClick. */
@Composable
fun SmallEventCard(
    title: String?,
    venue: String?,
    imageUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
) {
    Column(modifier = modifier.noRippleClickable(onClick)) {
        EventImage(
            url = imageUrl,
            modifier = contentModifier.fillMaxWidth().height(107.dp).clip(RoundedCornerShape(16.dp)),
        )
        // With a null title there is no gap for it: the venue's 4 dp top padding then sits right
        // under the poster.
        title?.let {
            Text(
                text = it,
                color = AppTheme.colors.textPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.body.medium,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        venue?.let {
            Text(
                text = it,
                color = AppTheme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.caption.regular,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}
