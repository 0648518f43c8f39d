/*
 * Draws a review card with the author name, a badge holding the count next to the formatted date,
 * and the comment text. The comment is clipped to four lines until the reader asks for the rest.
 * The comment's latest text layout is kept in state and shows whether clipping hid anything. That
 * decides whether the expand link appears, and tapping the link lifts the line limit for as long
 * as the card stays in composition. ReviewCard maps its own parameter names onto the same
 * composable.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.Badge
import app.core.common.DateFormatUtils
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import modifier.noRippleClickable
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
fun MineZoReview(
    comment: String,
    date: ZonedDateTime,
    count: Int,
    userName: String,
    expanded: Boolean = true
) {
    val formatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", DateFormatUtils.russianLocale)
    // Starts collapsed whatever expanded says. The expanded parameter only decides whether the
    // link may appear, so with expanded false a long comment stays clipped for good.
    var expandedState by remember { mutableStateOf(false) }
    var commentItem by remember { mutableStateOf<TextLayoutResult?>(null) }
    // This is null before the first layout, so the link is hidden on the first frame and appears
    // only once onTextLayout reports overflow. Example: a six-line comment laid out at four lines
    // overflows, so showLink becomes true. After the tap, maxLines is Int.MAX_VALUE, and the link
    // drops out because expandedState is true.
    val isCommentExpandable = commentItem?.hasVisualOverflow ?: false
    val showLink = isCommentExpandable && expandedState == false
    val maxLines = if (expandedState) Int.MAX_VALUE else 4
    val containerShape = RoundedCornerShape(12.dp)

    Column(
        modifier = Modifier
            .background(color = GranatTheme.colors.cardBackground, shape = containerShape)
            .fillMaxWidth()
    ) {
        Text(
            text = userName,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.body.title
        )
        Spacer(Modifier.height(8.dp))
        Row {
            Badge(
                text = count.toString(),
                iconRes = Drawables.badgeIcon
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = DateFormatUtils.formatWithZone(formatter, date),
                modifier = Modifier.fillMaxWidth(),
                color = GranatTheme.colors.textSecondary,
                maxLines = 1,
                style = GranatTheme.typography.body.regular
            )
        }
        Spacer(Modifier.height(8.dp))

        Text(
            text = comment,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.body.regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            onTextLayout = { commentItem = it }
        )
        // Both conditions must hold: the caller allows expanding, and the clipped text actually
        // overflowed while still collapsed.
        if (expanded && showLink) {
            Text(
                text = "Показать полностью",
                color = GranatTheme.colors.textLink,
                style = GranatTheme.typography.body.regular,
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleClickable { expandedState = true }
            )
        }
    }
}

/** The event screen's review card: its author, date, rating and text. */
@Composable
fun ReviewCard(author: String, date: ZonedDateTime, rating: Int, text: String, expanded: Boolean = true) =
    MineZoReview(comment = text, date = date, count = rating, userName = author, expanded = expanded)
