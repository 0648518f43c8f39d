/*
 * Suspend block that loads the message for its fixed key through the interactor's message loader
 * and returns the raw result.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class MessageLoadTask(
    private val interactor: ChatInteractor,
    private val key: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return interactor.messageLoader.load(key)
    }
}
