package ui.loadstate

import app.domain.event.ScheduleDay

/**
 * Helper for List-specific LoadState instances.
 * Returns an empty list if the state is not Content.
 */
fun <T, P> LoadState<List<T>, P>.listOrEmpty(): List<T> {
    return if (this is LoadState.Content) data else emptyList()
}

/**
 * Helper to safely get the content item if it exists.
 */
fun <T, P> LoadState<T, P>.dataOrNull(): T? {
    return if (this is LoadState.Content) data else null
}

/**
 * Gets the size of the data list (first generic param List<T>).
 */
fun <T, P> LoadState<List<T>, P>.dataSize(): Int {
    // An empty list in Content also gives 0, so a result of 0 does not tell Content apart from
    // Loading, Error and the other states.
    return (this as? LoadState.Content)?.data?.size ?: 0
}

/**
 * Safely extracts the LoadMoreState metadata if the state is Content.
 * Returns [default] (by default [LoadMoreState.AllLoaded]) if the state is not Content (Loading, Error, etc.).
 */
fun <T> LoadState<T, LoadMoreState>.paginationOrDefault(
    default: LoadMoreState = LoadMoreState.AllLoaded
): LoadMoreState {
    // States other than Content report AllLoaded unless the caller passes another default.
    return if (this is LoadState.Content) pagination else default
}

/**
 * Calculates the total number of individual items within a LoadState containing
 * a list of days, where each day contains a list of schedules.
 */
fun <P> LoadState<List<ScheduleDay>, P>.totalItemCount(): Int {
    // Counts schedules rather than days; for example, two days holding 3 and 0 schedules give 3.
    // States other than Content give 0.
    var count = 0
    if (this is LoadState.Content) {
        for (day in data) {
            count += day.schedules.size
        }
    }
    return count
}

/**
 * Wraps any data T into a LoadState.Content, automatically determining the
 * LoadMoreState based on a simple boolean flag.
 */
fun <T> toContent(
    data: T,
    moreAvailable: Boolean
): LoadState<T, LoadMoreState> =
    LoadState.Content(
        data = data,
        pagination = if (moreAvailable) LoadMoreState.MoreAvailable else LoadMoreState.AllLoaded
    )

/**
 * Updates the pagination state of an existing LoadState.Content instance
 * without altering the underlying data.
 *
 * @param newPagination The updated LoadMoreState to apply.
 * @return A new LoadState.Content with the updated pagination or the original state
 * if it's currently Loading, Error, Empty or NetworkUnavailable.
 */
fun <T> LoadState<T, LoadMoreState>.withPagination(
    newPagination: LoadMoreState
): LoadState<T, LoadMoreState> {
    // On states other than Content, newPagination is dropped without any signal.
    return when (this) {
        is LoadState.Content -> {
            // Create a new Content instance by copying the current one and updating 'pagination'.
            this.copy(pagination = newPagination)
        }
        // If the state is not Content (Empty, Error, Loading, NetworkUnavailable), we return it untouched,
        // as there is no pagination state to update.
        else -> this
    }
}

/** [dataOrNull] read as a property. */
val <T, P> LoadState<T, P>.dataOrNull: T? get() = dataOrNull()

/** [toContent] called on the data. */
@JvmName("toContentOf")
fun <T> T.toContent(canLoadMore: Boolean): LoadState<T, LoadMoreState> = toContent(this, canLoadMore)

/** [totalItemCount] read as a property. */
val <P> LoadState<List<ScheduleDay>, P>.totalItemCount: Int get() = totalItemCount()
