/*
 * Waits ChatFileSender.TIMEOUT_MILLIS, then queries the sender's chat file utilities using the key
 * as the name.
 */
package app.chat

import kotlinx.coroutines.delay

class DelayedClearTask(
    private val sender: ChatFileSender,
    private val key: String
) {
    suspend fun run() {
        delay(ChatFileSender.TIMEOUT_MILLIS)
        sender.chatFileUtils.queryByName(key)
    }
}
