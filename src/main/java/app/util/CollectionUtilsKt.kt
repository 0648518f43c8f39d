/*
 * Merges collections into insertion-ordered sets, and filters scopes down to the non-null,
 * non-NullScope ones.
 */
package app.util

import collections.ScopeSet
import app.scope3.Scope
import java.util.LinkedHashSet

@Suppress("UNCHECKED_CAST")
fun <T> Collection<T>?.mergeCollections(collection: Collection<T>): Collection<T>? {
    // When the argument is empty, the receiver is returned unchanged, even if it is null.
    if (collection.isEmpty()) return this
    if (this == null) return collection

    // A LinkedHashSet receiver is changed in place and returned. Any other collection is copied
    // into a new set, so duplicates collapse.
    return when (this) {
        is LinkedHashSet<*> -> {
            (this as LinkedHashSet<T>).addAll(collection)
            this
        }

        else -> {
            LinkedHashSet<T>(this).apply {
                addAll(collection)
            }
        }
    }
}

fun filterScopes(scopes: Iterable<Scope?>): ScopeSet<Scope> {
    val result = ScopeSet<Scope>()
    for (scope in scopes) {
        if (scope != null && scope !== Scope.NullScope) {
            result.add(scope)
        }
    }
    return result
}
