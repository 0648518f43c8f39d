/*
 * Shows one FeedChip for each CompositeFilter, in list order, with bottom padding from the
 * feed_search_item_spacing dimension. A tap passes that chip's filter to onCardSelected.
 */
package feedsearch2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.calendar.FeedChip
import app.content.CompositeFilter
import ru.dortavo.mtsliveapp.R

/**
 * Рендерим чипы для выбора подборки
 */
@Composable
internal fun ChipRowContent(
    chips: List<CompositeFilter>,
    onCardSelected: (CompositeFilter) -> Unit,
) {
    // An empty list shows nothing. The chips have no container of their own, so the calling
    // composable arranges them.
    chips.forEach { chip ->
        FeedChip(
            modifier = Modifier.padding(
                bottom = dimensionResource(R.dimen.feed_search_item_spacing)
            ),
            text = chip.title,
            onClick = { onCardSelected(chip) }
        )
    }
}
