package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MessageMappingFlowCollector(
    val delegate: FlowCollector<Any?>,
    val converter: BotTextMessageRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Bot id, avatar URL and name are grouped into one Agent per message (none when all three
        // are null), and list order and size are kept.
        delegate.emit((value as List<BotTextMessageEntity>).map { e ->
            BotText(
                e.payloadId, e.dialogId, e.sendAt, e.isNew, e.status,
                agentOrNull(e.botId, e.avatarUrl, e.botName), e.index, e.text
            )
        })
    }
}
