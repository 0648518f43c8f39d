package ui.loadstate

/**
 * Closed set of paging states, each a stateless singleton. Compare with equals or is.
 */
sealed interface LoadMoreState {
    data object LoadingMore : LoadMoreState

    data object MoreAvailable : LoadMoreState

    data object AllLoaded : LoadMoreState

    data object ErrorMore : LoadMoreState

    data object NetworkUnavailableMore : LoadMoreState

    /** The states under the names the person events' store gives them. */
    companion object {
        val MoreError: LoadMoreState get() = ErrorMore
        val IsLoading: LoadMoreState get() = LoadingMore
        val MoreNetworkError: LoadMoreState get() = NetworkUnavailableMore
    }
}
