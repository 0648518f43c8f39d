/*
 * Wraps a coroutine scope so it can be passed around as one typed value.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ScopeHolder2(val scope: CoroutineScope)
