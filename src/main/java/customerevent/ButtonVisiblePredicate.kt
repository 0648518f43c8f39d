/*
 * A predicate on content that is true exactly when the content is refreshable.
 */
package customerevent

import customerevent.CustomerEventUi.State

internal object ButtonVisiblePredicate : (State.Content) -> Boolean {
    override operator fun invoke(content: State.Content): Boolean = content.isRefreshable
}
