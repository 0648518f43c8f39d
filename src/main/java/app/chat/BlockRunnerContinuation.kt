/*
 * Runs the given suspend block right away, with this scope as its receiver.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.run(block: suspend CoroutineScope.() -> Unit) {
    block()
}
