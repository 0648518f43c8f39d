/*
 * Every member is a suspend function, so callers need a coroutine. The interface keeps no state
 * and fixes no call order. Three members return a nullable result that callers must handle, and
 * the rest return Unit.
 */
package app.chat

/** The chat repository's work on its stores, as [ChatRepositoryImpl2] does it. */
interface ChatStore {
    suspend fun clearLocalData()

    suspend fun processIncoming(event: ChatItem)

    suspend fun updateStoredMessage(messageId: String, progress: Progress)

    suspend fun createDialog(): Dialog?

    suspend fun publishEvent(event: ChatEvent)

    suspend fun sendOperatorFile(message: FileMessageEntity)

    suspend fun sendBotMessages(message: BotMessageInfo)

    suspend fun sendOperatorImage(message: ImageItem)

    suspend fun sendOperatorText(message: TextMessage)

    suspend fun updateStoredImage(messageId: String, progress: Progress)

    suspend fun close()

    suspend fun getOrCreateDialog(): Dialog?

    suspend fun findFirstSurvey(): Message?
}
