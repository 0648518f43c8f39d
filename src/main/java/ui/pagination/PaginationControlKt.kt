package ui.pagination

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ui.loadstate.LoadMoreState

/** Manages load-more triggers according to [paginationState]. */
@Composable
fun PaginationControl(
    // Pagination UI state
    paginationState: LoadMoreState,
    // Scroll state
    listState: LazyListState,
    // Load-more threshold settings
    most: Int,
    threshold: Int,
    // Load-more callback
    onLoadMore: () -> Unit
) {
  // Track whether a load-more request is already in-flight or recently triggered.
  val loadMoreRequested = remember { mutableStateOf(false) }

  // Clear the request flag only once the state leaves loading and error. During ErrorMore it stays
  // set, so the scroll trigger does not retry on its own.
  LaunchedEffect(paginationState, most) {
    if (paginationState !is LoadMoreState.LoadingMore &&
        paginationState !is LoadMoreState.ErrorMore) {
      loadMoreRequested.value = false
    }
  }

  // Evaluate whether the user has scrolled close enough to the bottom to load more data.
  val shouldLoadMore by remember(paginationState) {
    // Keyed on paginationState so the derived state is rebuilt with the current state; it also
    // re-reads listState.layoutInfo and the request flag as they change.
    derivedStateOf {
      shouldLoadNextPage(listState, most, paginationState, loadMoreRequested.value, threshold)
    }
  }

  val isMoreAvailable = paginationState is LoadMoreState.MoreAvailable

  // Relaunches whenever either key changes; the flag check keeps a still-true trigger from calling
  // onLoadMore twice.
  LaunchedEffect(shouldLoadMore, isMoreAvailable) {
    if (isMoreAvailable &&
        shouldLoadMore &&
        !loadMoreRequested.value) {
      // Set before the callback so any recomposition it causes already sees the request as
      // pending.
      loadMoreRequested.value = true
      onLoadMore()
    }
  }
}

/** Adapts boolean pagination flags to a concrete [LoadMoreState] and delegates to [PaginationControl]. */
@Composable
fun PaginationControl(
    // Paging flags
    isLoading: Boolean,
    isError: Boolean,
    isNoInternet: Boolean,
    isMoreAvailable: Boolean,
    // Scroll state
    listState: LazyListState,
    // Load-more threshold settings
    most: Int,
    threshold: Int,
    // Load-more callback
    onLoadMore: () -> Unit
) {
  // Convert paging flags into the pagination state.
  val paginationState =
      when {
        // Same priority as the content overload, except isMoreAvailable is checked before falling
        // back to AllLoaded.
        isError -> LoadMoreState.ErrorMore
        isLoading -> LoadMoreState.LoadingMore
        isNoInternet -> LoadMoreState.NetworkUnavailableMore
        isMoreAvailable -> LoadMoreState.MoreAvailable
        else -> LoadMoreState.AllLoaded
      }

  PaginationControl(
      paginationState = paginationState,
      listState = listState,
      most = most,
      threshold = threshold,
      onLoadMore = onLoadMore)
}

/** Determines whether the list is close enough to the end to request another page of data. */
private fun shouldLoadNextPage(
    // Scroll state
    listState: LazyListState,
    // Load-more threshold settings
    most: Int,
    // Pagination UI state
    paginationState: LoadMoreState,
    // State tracking
    loadMoreRequested: Boolean,
    // Load-more threshold settings
    threshold: Int
): Boolean {
  // Short-circuit when a load is already pending or pagination is disabled.
  if (loadMoreRequested || most == 0) return false
  // Only check the scroll position when more data is believed to be available.
  if (paginationState is LoadMoreState.MoreAvailable) {
    val layoutInfo = listState.layoutInfo
    // Inspect the total items and the last visible index to determine proximity to the end.
    val total = layoutInfo.totalItemsCount
    // With nothing visible the index falls back to 0.
    val lastIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    // total > 0 keeps an empty list from triggering. Example: total 20 and threshold 5 fire once
    // the last visible index reaches 15.
    if (total > 0 && lastIndex >= total - threshold) {
      return true
    }
  }

  return false
}

/** [PaginationControl] as the schedule and event lists call it: [itemCount] rows loaded so far. */
@Composable
fun paginationControl(
    loadState: LoadMoreState,
    listState: LazyListState,
    itemCount: Int,
    threshold: Int,
    onLoadMore: () -> Unit
) = PaginationControl(loadState, listState, itemCount, threshold, onLoadMore)
