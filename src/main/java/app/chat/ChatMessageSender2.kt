/*
 * Sends an image string on the IO dispatcher by running ProcessOperatorFileCoroutine against the
 * repository cast to ChatRepositoryImpl2.
 */
package app.chat

import kotlinx.coroutines.withContext

internal class ChatMessageSender2(private val chatRepository: MarkerFour): SuspendAction {

    /**
     * A non-String argument fails the cast with ClassCastException.
     */
    suspend operator fun invoke(p1: Any?): Any {
        return sendMessage(p1 as String)
    }

    suspend fun sendMessage(img: String) {
        val helper = (chatRepository as ChatRepositoryImpl2)
        withContext(helper.dispatchers.io) { ProcessOperatorFileCoroutine(helper, img)() }
    }
}
