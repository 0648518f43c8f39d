package app.chat

import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

/**
 * Generates fake support responses based on incoming ChatState events.
 */
internal class SupportEventHandler(
    private val viewModel: FakeChatSource,
) : FlowCollector<Any> {

    /**
     * Each branch creates a new random id and reads the current time, so repeated events never
     * share an id. States not listed here are ignored.
     */
    override suspend fun emit(value: Any) {
        when (value) {
            is TextContent -> {
                // When reset (from the chat bot) is set, the text arrives as a bot message group.
                // Otherwise the same text arrives as an operator message.
                val event = if (value.reset) {
                    val id = UUID.randomUUID().toString()
                    val sendAt = viewModel.dateTimeHelper.currentTimeMillis
                    val message = BotText(id, null, sendAt, true, MessageStatus.DELIVERED, null, 0, value.text)
                    BotMessage(BotMessageInfo(id, listOf(message), null))
                } else {
                    val id = UUID.randomUUID().toString()
                    val sendAt = viewModel.dateTimeHelper.currentTimeMillis
                    val operator = Agent("123", null, "FakeOperator")
                    OperatorTextMsg(
                        TextMessage(id, null, sendAt, true, MessageStatus.DELIVERED, operator, value.text)
                    )
                }
                // trySendBlocking blocks the calling thread until the channel takes the event. If
                // the channel is closed, the event is dropped rather than thrown.
                viewModel.outbox.trySendBlocking(event)
            }

            is FeatureFlags -> {
                viewModel.sendFailing = value.flagOne
                viewModel.fileSendFailing = value.flagTwo
                // Both failure switches are stored every time; the id token error switch has no
                // counterpart in the fake source.
            }

            is EmptyConfig -> {
                // The flag is cleared before the survey is queued, so it already reads false when
                // the survey event is received.
                viewModel.isAvailable.value = false
                val id = UUID.randomUUID().toString()
                val sendAt = viewModel.dateTimeHelper.currentTimeMillis
                val survey = Message(
                    id,
                    sendAt,
                    true,
                    MessageStatus.DELIVERED,
                    QuestionKind.NPS,
                    "Порекомендуете ли вы друзьям чат Ромашка для решения вопросов?",
                    null,
                    "",
                    1,
                    2
                )
                viewModel.outbox.trySendBlocking(SurveyEvent(survey))
            }

            is FileDownloadInfo -> {
                viewModel.sendFileAttachment(value)
            }

            is MessagesResult -> {
                val id = UUID.randomUUID().toString()
                val sendAt = viewModel.dateTimeHelper.currentTimeMillis
                // Pairs titles with values; extra items on either side are dropped
                val replies = value.messages?.zip(value.attachments ?: emptyList<Any?>()) { title, replyValue ->
                    ChatButton(title.toString(), replyValue?.toString())
                }
                // replies is null when titles is null, and empty when only values is null. For
                // example, 3 titles and 2 values give 2 replies.
                val content = BotButtonsMessage(id, null, sendAt, true, replies?.let { ArrayList(it) })
                viewModel.outbox.trySendBlocking(BotMessage(BotMessageInfo(id, null, content)))
            }

            else -> Unit
        }
    }
}
