/*
 * A predicate on content that is true when the content's addressLine is null.
 */
package customerevent

import customerevent.CustomerEventUi.State

internal object NullErrorPredicate : (State.Content) -> Boolean {
    override operator fun invoke(content: State.Content): Boolean {
        return content.addressLine == null
    }
}
