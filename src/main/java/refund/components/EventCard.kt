/*
 * Renders an event summary as two texts: a title of up to three lines, then an 8dp spacer and a
 * one-line caption joining the time, date and venue.
 */
package refund.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
internal fun EventCard(
  eventTitle: String,
  eventDateTime: ZonedDateTime,
  venue: String,
) {
  Text(
    text = eventTitle,
    color = GranatTheme.colors.textPrimary,
    overflow = TextOverflow.Ellipsis,
    maxLines = 3,
    style = GranatTheme.typography.headline.large
  )

  Spacer(modifier = Modifier.height(8.dp))

  // Both parts are formatted in the value's own zone, with the default locale supplying the month
  // name. For example, with an English locale, 19:30 on 5 March gives "19:30 · 05 March · venue",
  // and anything too long is ellipsized.
  Text(
    text = eventDateTime.format(DateTimeFormatter.ofPattern("HH:mm")) +
        " · " +
        eventDateTime.format(DateTimeFormatter.ofPattern("dd MMMM")) +
        " · " +
        venue,
    color = GranatTheme.colors.textSecondary,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = GranatTheme.typography.caption.bold
  )
}
