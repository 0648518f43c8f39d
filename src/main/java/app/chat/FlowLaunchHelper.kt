/*
 * Launches a SendValueCoroutine for this channel and value in the given scope; the caller returns
 * without waiting.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun <T> kotlinx.coroutines.channels.SendChannel<T>.launchCollection(scope: CoroutineScope, value: T) {
    scope.launch(block = SendValueCoroutine(this, value))
}
