/*
 * MessageSender backed by the history API: sendText loads more history and sendFile loads history,
 * each for the given string, and maps successful payloads to ChatItem lists.
 */
package app.chat

internal class RemoteListRepository(private val api: HistoryNetworkApi, private val mapper: HistoryPayloadMapper) : MessageSender {
    override suspend fun sendText(s: String?): OptionalResult<List<ChatItem>> = mapResult(api.loadMoreHistory(s))

    override suspend fun sendFile(s: String?): OptionalResult<List<ChatItem>> = mapResult(api.loadHistory(s))

    /**
     * Only SuccessResult2 data goes through mapPayloadsToMessages; an ErrorResult is returned
     * unchanged.
     */
    private fun mapResult(result: OptionalResult<List<app.chat.model.MessagePayloadDto>>): OptionalResult<List<ChatItem>> = when (result) {
        is SuccessResult2 -> mapper.mapPayloadsToMessages(result.data).let { SuccessResult2(it) }
        is ErrorResult -> result
    }
}
