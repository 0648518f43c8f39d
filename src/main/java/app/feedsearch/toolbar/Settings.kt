/*
 * Lays out the row under the search toolbar: the filter badge on the left, a 12dp gap, then a sort
 * chip. Each element forwards its tap to the matching callback, and the active filter count goes
 * straight to FilterBadge.
 */
package app.feedsearch.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.calendar.AppChip
import ru.dortavo.mtsliveapp.R

@Composable
fun Settings(
    modifier: Modifier = Modifier,
    sort: String,
    count: Int,
    filterClicked: () -> Unit,
    sortClicked: () -> Unit
) {
    // Start arrangement keeps both controls packed at the left edge, so extra width stays empty on
    // the right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FilterBadge(
            count = count,
            filterClicked = { filterClicked() }
        )
        Spacer(modifier = Modifier.width(12.dp))
        // A blank sort, whether empty or only whitespace, falls back to the default sort label
        // from resources, so the chip never shows empty text.
        AppChip(
            text = if (sort.isBlank()) {
                stringResource(R.string._09_calendar_sort)
            } else {
                sort
            },
            leadingIcon = painterResource(R.drawable.ic_sort),
            clicked = { sortClicked() }
        )
    }
}
