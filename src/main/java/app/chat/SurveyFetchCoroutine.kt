/*
 * Loads the bot text message stored under key and sends it, and does nothing when none is found.
 */
package app.chat

internal class SurveyFetchCoroutine(
    private val store: ChatRepositoryImpl2,
    private val key: String,
) {
    suspend fun run() {
        val network = store.network
        val textMessage = store.botTextMessageDao.loadTextMessage(key)
        if (textMessage != null) {
            network.sendMessage(textMessage)
        }
    }
}
