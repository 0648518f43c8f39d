/*
 * A predicate matching events whose id equals the captured event's id.
 */
package feedsearch

import app.content.Event

internal class SameIdPredicate(private val event: Event) : (Event) -> Boolean {
    override fun invoke(it: Event) = it.id == event.id
}
