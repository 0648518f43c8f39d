package ui.pagination

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.ErrorItem
import app.calendar.loadingMore
import app.core.common.ErrorType
import ui.loadstate.LoadMoreState

/** Renders a [LazyColumn] with contextual load-more states and helpers. */
@Composable
fun PaginatedContent(
    // Layout modifier
    modifier: Modifier = Modifier,
    // List content builder
    content: LazyListScope.() -> Unit,
    // Pagination UI state
    paginationState: LoadMoreState,
    // Scroll state
    listState: LazyListState,
    // Retry handler
    onRetryMore: (ErrorType) -> Unit,
    // Content padding
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
  // Render a lazy column that feeds pagination state into the footer item.
  LazyColumn(modifier, listState, contentPadding) {
    // Content is emitted first, so the footer item always lands after the last content row.
    lazyColumnContent(content, paginationState, onRetryMore)
  }
}

/** Renders a [LazyColumn] using explicit paging flags to derive the correct footer state. */
@Composable
fun PaginatedContent(
    // Layout modifier
    modifier: Modifier = Modifier,
    // List content builder
    content: LazyListScope.() -> Unit,
    // Paging flags
    isLoading: Boolean,
    isError: Boolean,
    isNoInternet: Boolean,
    // Scroll state
    listState: LazyListState,
    // Retry handler
    onRetryMore: () -> Unit,
    // Content padding
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
  // Derive the footer pagination state from the provided paging flags.
  val paginationState =
      when {
        // Order sets priority: an error wins over loading, and loading wins over no network. No
        // flag maps to MoreAvailable, so every other case shows the AllLoaded spacer.
        isError -> LoadMoreState.ErrorMore
        isLoading -> LoadMoreState.LoadingMore
        isNoInternet -> LoadMoreState.NetworkUnavailableMore
        else -> LoadMoreState.AllLoaded
      }

  // The ErrorType argument is dropped because this overload's retry callback takes none.
  PaginatedContent(
      modifier = modifier,
      content = content,
      paginationState = paginationState,
      listState = listState,
      onRetryMore = { onRetryMore() },
      contentPadding = contentPadding)
}

/** Adds footer rows for different [LoadMoreState] values inside a [LazyColumn]. */
private fun LazyListScope.lazyColumnContent(
    // List content builder
    content: LazyListScope.() -> Unit,
    // Pagination UI state
    paginationState: LoadMoreState,
    // Retry handlers
    onRetryMore: (ErrorType) -> Unit
) {
  // Inject the main content before appending the pagination footer item.
  content()

  // Exactly one footer item is added for every state, even MoreAvailable where it draws nothing,
  // so it always counts toward the list's total items.
  item {
    when (paginationState) {
      is LoadMoreState.ErrorMore -> ErrorItem(onRetry = onRetryMore)
      is LoadMoreState.LoadingMore -> loadingMore()
      is LoadMoreState.NetworkUnavailableMore ->
          ErrorItem(errorType = ErrorType.NoInternet, onRetry = onRetryMore)
      is LoadMoreState.MoreAvailable -> Unit
      is LoadMoreState.AllLoaded -> Spacer(modifier = Modifier.height(16.dp))
    }
  }
}

/** [PaginatedContent] as the schedule lists call it: [itemsContent] above the load-more footer. */
@Composable
fun MineZoPaginatedContent(
    modifier: Modifier = Modifier,
    itemsContent: LazyListScope.() -> Unit,
    loadMoreState: LoadMoreState,
    listState: LazyListState,
    onRetry: (ErrorType) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) = PaginatedContent(modifier, itemsContent, loadMoreState, listState, onRetry, contentPadding)
