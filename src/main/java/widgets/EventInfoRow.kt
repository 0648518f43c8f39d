package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme

/**
 * The age limit ("16+") and, when known, the genre of an event, on one line. Written from its
 * caller, eventdetail's HeaderBlock.
 */
@Composable
fun EventInfoRow(modifier: Modifier, ageLimit: Int, genre: String?) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$ageLimit+", color = DesignSystemTheme.colors.textSecondary)
        if (genre != null) {
            Text(genre, color = DesignSystemTheme.colors.textSecondary)
        }
    }
}
