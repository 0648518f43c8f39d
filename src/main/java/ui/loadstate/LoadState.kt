package ui.loadstate

/**
 * A generic UI-state sealed interface for data that can be loading, empty,
 * errored, needing network, or holding content.
 *
 * @param T The type of the content data.
 * @param P The type of the secondary pagination or metadata state.
 */
sealed interface LoadState<out T, out P> {

    /**
     * Initial loading state or operation in progress.
     * Provides no content.
     */
    data object Loading : LoadState<Nothing, Nothing>

    /**
     * An error occurred during an operation.
     * Contains no content.
     */
    data object Error : LoadState<Nothing, Nothing>

    /**
     * The operation succeeded but returned an empty result set.
     * Contains no content.
     */
    data object Empty : LoadState<Nothing, Nothing>

    /**
     * The operation requires an active network connection that is unavailable.
     * Contains no content.
     */
    data object NetworkUnavailable : LoadState<Nothing, Nothing>

    /**
     * The operation was successful and resulted in valid content.
     *
     * @param T The primary data/content.
     * @param P The secondary state, typically pagination or metadata.
     */
    data class Content<out T, out P>(
        val data: T,
        val pagination: P
    ) : LoadState<T, P>
}
