package app.chat

import kotlinx.coroutines.CoroutineScope

class SendValueCoroutine(private val channel: N9.g_2<Any?>, private val value: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Sends the one stored value per invocation; the scope is not used.
        channel.send(value)
    }
}
