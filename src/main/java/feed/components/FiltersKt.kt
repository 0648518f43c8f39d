/*
 * Shows a horizontally scrollable row of chips, one per composite filter, each reporting its own
 * filter to the caller when tapped. With no filters it draws only a fixed-height spacer.
 */
package feed.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.MineZoChip
import app.content.CompositeFilter

@Composable
fun Filters(
    modifier: Modifier = Modifier,
    items: List<CompositeFilter>,
    onFilterClick: (CompositeFilter) -> Unit,
) {
    // An empty list draws no row at all; the 16.dp spacer still keeps some vertical gap in its
    // place.
    if (items.isNotEmpty()) {
        // The scroll state is remembered only in this branch, so its position resets after the
        // list turns empty and then fills again.
        val scrollState = rememberScrollState()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = modifier
                .horizontalScroll(scrollState)
                .padding(horizontal = 20.dp)
        ) {
            // Each chip's click lambda captures its own item, so a tap sends exactly that filter
            // to onFilterClick.
            items.forEach { sub ->
                MineZoChip(
                    text = sub.title,
                    onClick = { onFilterClick.invoke(sub) },
                )
            }
        }
    } else {
        Spacer(Modifier.height(16.dp))
    }
}
