/*
 * Renders a feed detail list of event cards with pagination, an optional title and an optional
 * follow-up collection. EventsBlock passes the state flags, event count and onLoadMore to the
 * pagination control. It then wraps the list body built by paginatedContent in the paginated
 * container. That body holds a header item, one card per event and a trailing item that fires the
 * end-of-list and next-collection callbacks.
 */
package feeddetail.blocks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.badge2.DesignSystemTheme as GranatTheme
import app.collection2.Collection2
import app.collection2.EventsCollection
import app.content.Event
import app.domain.event.ShowSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import feeddetail.FeedDetailRenderer
import ui.event.EventCard
import ui.pagination.PaginatedContent as paginatedContentByFlags
import ui.pagination.PaginationControl as paginationControlFromFlags

@Composable
fun EventsBlock(
    showTitle: Boolean,
    title: String?,
    state: FeedDetailRenderer.FeedDetailState,
    listState: LazyListState,
    collection: Collection2?,
    contentPadding: PaddingValues,
    onEventClick: (Event) -> Unit,
    onLikeClick: (Event) -> Unit,
    endOfEventsReached: () -> Unit,
    nextCollectionShowed: (title: String, id: Long) -> Unit,
    onForwardClick: (EventsCollection) -> Unit,
    collectionScrolled: (title: String, id: Long) -> Unit,
    onLoadMore: () -> Unit,
    onRetryMore: () -> Unit,
) {
    // Every event card shares this one modifier, which adds 20dp on both sides and 24dp below each
    // card.
    val eventCardModifier = Modifier
        .padding(horizontal = 20.dp)
        .padding(bottom = 24.dp)
    // Gets the list state, the number of events loaded so far and onLoadMore along with four state
    // flags; the value 30 is passed as given.
    paginationControlFromFlags(
        state.isRefreshing,
        state.isEmptyFlag,
        state.isSelectionMode,
        state.isSubscribed,
        listState,
        state.events.size,
        30,
        onLoadMore,
    )
    // The list builder is remembered against the state and callbacks it captures, so it is rebuilt
    // only when one of these keys changes. onLoadMore and onRetryMore are not captured here, so
    // they are not keys.
    val listContent: LazyListScope.() -> Unit = remember(showTitle, title, state, onEventClick, onLikeClick, endOfEventsReached, collection, nextCollectionShowed, onForwardClick, collectionScrolled) {
        {
            paginatedContent(
                state,
                showTitle,
                title,
                eventCardModifier,
                onEventClick,
                onLikeClick,
                endOfEventsReached,
                collection,
                nextCollectionShowed,
                onForwardClick,
                collectionScrolled,
            )
        }
    }
    // isLoading, isError and isNoInternet are filled from isRefreshing, isEmptyFlag and
    // isSelectionMode, in that order.
    paginatedContentByFlags(
        content = listContent,
        isLoading = state.isRefreshing,
        isError = state.isEmptyFlag,
        isNoInternet = state.isSelectionMode,
        listState = listState,
        onRetryMore = onRetryMore,
        contentPadding = contentPadding,
    )
}

/**
 * Adds the list items in a fixed order: header, then one card per event, then the trailing
 * end-of-list item.
 */
private fun LazyListScope.paginatedContent(
    state: FeedDetailRenderer.FeedDetailState,
    showTitle: Boolean,
    title: String?,
    modifier: Modifier,
    onEventClick: (Event) -> Unit,
    onLikeClick: (Event) -> Unit,
    endOfEventsReached: () -> Unit,
    collection: Collection2?,
    nextCollectionShowed: (title: String, id: Long) -> Unit,
    onForwardClick: (EventsCollection) -> Unit,
    collectionScrolled: (title: String, id: Long) -> Unit,
) {
    item {
        // A null title falls back to the spacer even when showTitle is true, so the first item is
        // always either the title or a 12dp gap.
        if (showTitle && title != null) {
            Text(
                text = title,
                fontWeight = FontWeight.Medium,
                style = GranatTheme.typography.title.medium,
                color = GranatTheme.colors.textPrimary,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
            )
        } else {
            Spacer(Modifier.height(12.dp))
        }
    }
    // showTitle also picks the card size: Big when a title may be shown, Medium otherwise.
    items(state.events) { event ->
        EventCard(
            event = event,
            modifier = modifier,
            size = if (showTitle) ShowSize.Big else ShowSize.Medium,
            onClick = { onEventClick(event) },
            onLike = { onLikeClick(event) },
        )
    }
    // Once nothing more is loading, report the end of the list and, without active filters, offer the next collection
    item {
        // These callbacks run while this last item composes, not in an effect. They fire each time
        // the item is composed while all four flags are false.
        if (!state.isSubscribed && !state.isRefreshing && !state.isEmptyFlag && !state.isSelectionMode) {
            endOfEventsReached()
            // For example, one selected single filter or a set date range hides the collection and
            // skips nextCollectionShowed, as does a null collection or one with no events.
            if (state.multiSelectedFilters.isEmpty() && state.singleSelectedFilters.isEmpty() && state.dateRange == null && collection != null && collection.events.isNotEmpty()) {
                nextCollectionShowed(collection.title, collection.id)
                EventsCollectionBlock(
                    modifier = Modifier.padding(top = 36.dp),
                    collection,
                    onEventClick,
                    onLikeClick,
                    onForwardClick,
                    collectionScrolled,
                )
            }
        }
    }
}
