/*
 * Coroutine body that sends one fixed value into a channel and suspends until the channel accepts
 * it.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class SendValueCoroutine<T>(private val channel: kotlinx.coroutines.channels.SendChannel<T>, private val value: T) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        channel.send(value)
    }
}
