/*
 * Builds the top bar of the feed search: a back button and a search field in a 52dp row with 20dp
 * side padding. The field receives only the query value and a click callback, with no handler for
 * text changes, so taps are reported through onSearchClicked.
 */
package app.feedsearch.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.calendar.AppSearchField
import ru.dortavo.mtsliveapp.R

@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    query: String,
    onBackClicked: () -> Unit,
    onSearchClicked: () -> Unit
) {
    // SpaceBetween pushes the back button to the start and the search field toward the end of the
    // row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is sized to 32dp with the 24dp icon centered in it. Its contentDescription is
        // null, so accessibility services get no label for it.
        IconButton(
            onClick = { onBackClicked() },
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        // The 14dp start padding keeps a gap from the back button even when the field grows wide.
        AppSearchField(
            modifier = Modifier.padding(start = 14.dp),
            value = query,
            clicked = { onSearchClicked() }
        )
    }
}
