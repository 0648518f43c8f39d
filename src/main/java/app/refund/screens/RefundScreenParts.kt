package app.refund.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * What the refund's terms, organizer and unavailable screens share, in its plainest form: the
 * order's event (title, date and venue) above the screen's own rows, in a scrolling column.
 */
@Composable
internal fun RefundEventColumn(
    eventTitle: String,
    eventDateTime: ZonedDateTime,
    venue: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 24.dp),
    ) {
        Text(text = eventTitle, color = GranatTheme.colors.textPrimary, style = GranatTheme.typography.title.medium)
        Spacer(modifier = Modifier.height(8.dp))
        RefundLine(eventDateTime.format(DateTimeFormatter.ofPattern("d.MM.yyyy HH:mm")))
        RefundLine(venue)
        Spacer(modifier = Modifier.height(24.dp))
        content()
    }
}

/** One plain text row of a refund screen. */
@Composable
internal fun RefundLine(text: String) {
    Text(text = text, color = GranatTheme.colors.textPrimary, style = GranatTheme.typography.body.regular)
}

/** A refund screen's button; while [loading] it shows progress and takes no taps (the design's ButtonState.ENABLED). */
@Composable
internal fun RefundButton(text: String, primary: Boolean, loading: Boolean = false, onClick: () -> Unit) {
    Button(
        text = text,
        onClick = onClick,
        size = ButtonSize.MEDIUM,
        type = if (primary) ButtonTypeState.PRIMARY else ButtonTypeState.SECONDARY,
        modifier = Modifier.padding(vertical = 8.dp),
        state = if (loading) ButtonState.ENABLED else ButtonState.DISABLED,
    )
}
