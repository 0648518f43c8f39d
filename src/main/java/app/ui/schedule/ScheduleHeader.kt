/*
 * Draws the full-width schedule title on the theme background, with 16 dp of space above and 12 dp
 * below.
 */
package app.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun ScheduleHeader() {
    // fillMaxWidth lets the background span the whole width even though the title text is
    // narrower.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(GranatTheme.colors.background).fillMaxWidth()
    ) {
        Spacer(Modifier.height(16.dp))

        // Indented 20 dp, matching the start padding of the day label in Schedule.
        Text(
            text = "Расписание",
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.title.style,
            modifier = Modifier
                .padding(horizontal = 20.dp)
        )

        Spacer(Modifier.height(12.dp))
    }
}
