package app.ui.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dortavo.mtsliveapp.R

/**
 * The search results' poll invitation, shown while the screen offers its survey: a button that
 * opens the poll ([onResetListener]) and a close button.
 */
@Composable
fun FilterMenuBlock(
    onResetListener: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.feed_search_tnps_title))
        TextButton(onClick = onResetListener) { Text(stringResource(R.string.feed_search_tnps_open)) }
        TextButton(onClick = onDismissRequest) { Text("✕") }
    }
}
