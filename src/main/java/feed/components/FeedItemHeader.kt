/*
 * Draws a section header row: a title that fills the remaining width and wraps to at most two
 * lines with an ellipsis, then an optional accent-coloured link that calls onShowAllClicked when
 * tapped. Colours and text styles come from the design-system theme imported under an alias.
 */
package feed.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun FeedItemHeader(
  title: String,
  showAll: Boolean,
  onShowAllClicked: () -> Unit,
) {
  Row(
    modifier = Modifier.padding(horizontal = 20.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The weight lets the title shrink so the link keeps its natural width at the right edge; the
    // end padding keeps 12dp between them.
    Text(
      modifier = Modifier
        .weight(1f)
        .padding(end = 12.dp, bottom = 12.dp),
      text = title,
      color = GranatTheme.colors.textPrimary,
      style = GranatTheme.typography.headline.title,
      fontWeight = FontWeight.SemiBold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2
    )

    // The caller decides this; FeedCollection passes true for more than two events.
    if (showAll) {
      Text(
        modifier = Modifier
          // clickable without ripple
          .composed {
            // composed gives a composition context so remember can keep one interaction source for
            // this element across recompositions.
            clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null
            ) {
              // The padding is applied after clickable, so the 2dp border is part of the tap area.
              onShowAllClicked.invoke()
            }
          }
          .padding(2.dp),
        color = GranatTheme.colors.accent,
        text = "\u0412\u0441\u0435",
        style = GranatTheme.typography.links.showAll,
        fontWeight = FontWeight.Bold
      )
    }
  }
}
