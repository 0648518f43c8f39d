/*
 * Renders the events part of a search result from a SearchResultState. A pagination control and a
 * paginated wrapper are both fed the same loading, error and no-internet flags and the same
 * LazyListState, so they read one shared paging state. The control is composed first and is given
 * the size of events2, a threshold of 30 and onLoadMore. The wrapper then lays out the cards built
 * by buildContent and is given onRetryMore.
 */
package searchresult.blocks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.Event
import app.domain.event.ShowSize
import feedsearch.SearchResultRenderer.SearchResultState
import ui.event.EventCard
import ui.pagination.PaginatedContent as paginatedContentByFlags
import ui.pagination.PaginationControl as paginationControlFromFlags

/**
 * Events feed block - contains events content, pagination control, and paginated wrapper.
 */
@Composable
fun EventsBlock(
    state: SearchResultState,
    listState: LazyListState,
    onEventClick: (Event) -> Unit,
    onLikeClick: (Event) -> Unit,
    onLoadMore: () -> Unit,
    onRetryMore: () -> Unit,
) {
    // Auto-trigger load more when scrolled to end
    paginationControlFromFlags(
        isLoading = state.isLoadingMore,
        isError = state.isErrorMore,
        isNoInternet = state.isNoInternetMore,
        isMoreAvailable = state.canLoadMore,
        listState = listState,
        most = state.events2.size,
        threshold = 30,
        onLoadMore = onLoadMore
    )
    // Build and render events list with pagination wrapper
    val contentPadding = Modifier.padding(horizontal = 20.dp)

    // The 20dp horizontal padding goes on the wrapper, not on each card. The content lambda calls
    // a LazyListScope extension, so the wrapper has to invoke it with a LazyListScope receiver.
    paginatedContentByFlags(
        modifier = contentPadding,
        content = {
            buildContent(state, onEventClick, onLikeClick)
        },
        isLoading = state.isLoadingMore,
        isError = state.isErrorMore,
        isNoInternet = state.isNoInternetMore,
        listState = listState,
        onRetryMore = onRetryMore
    )

}

/**
 * Adds one list item per entry of state.events2, in list order; an empty list adds no items. Each
 * card is Medium size with 24dp bottom spacing.
 */
private fun LazyListScope.buildContent(
    state: SearchResultState,
    onEventClick: (Event) -> Unit,
    onLikeClick: (Event) -> Unit
) {
        // The click lambdas capture the current event, so three events yield three cards, and a
        // tap on the second card calls onEventClick or onLikeClick with that second event.
        items(state.events2) { event ->
            // Render EventCard
            EventCard(
                event = event,
                modifier = Modifier.padding(bottom = 24.dp),
                showSize = ShowSize.Medium,
                onEventClick = { onEventClick(event) },
                onLikeClick = { onLikeClick(event) }
            )
        }

}
