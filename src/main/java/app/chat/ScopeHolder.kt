/*
 * Wraps a single CoroutineScope, exposed unchanged through its scope property.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ScopeHolder(val scope: CoroutineScope)
