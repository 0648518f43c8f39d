package app.chat

import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.UUID

/**
 * Generates fake support responses based on incoming ChatState events.
 */
class SupportEventHandler(
    private val viewModel: FakeChatSource,
) : FlowCollector<ChatState> {

    /**
     * Each branch creates a new random id and reads the current time, so repeated events never
     * share an id. States not listed here are ignored.
     */
    override suspend fun emit(value: ChatState) {
        when (value) {
            is ClientNumberState -> {
                // When isMessage is set, the text arrives as a bot message group. Otherwise the
                // same text arrives as an operator message.
                val event = if (value.isMessage) {
                    val id = UUID.randomUUID().toString()
                    val sendAt = viewModel.dateTimeHelper.currentTimeMillis()
                    val message = BotTextContent(id, null, sendAt, true, MessageStatus.DELIVERED, null, 0, value.text)
                    BotMessageEvent(BotMessageGroup(id, listOf(message), null))
                } else {
                    val id = UUID.randomUUID().toString()
                    val sendAt = viewModel.dateTimeHelper.currentTimeMillis()
                    val operator = Operator("123", null, "FakeOperator")
                    OperatorMessageEvent(
                        OperatorTextMessage(id, null, sendAt, true, MessageStatus.DELIVERED, operator, value.text)
                    )
                }
                // trySendBlocking blocks the calling thread until the channel takes the event. If
                // the channel is closed, the event is dropped rather than thrown.
                viewModel.messageChannel.trySendBlocking(event)
            }

            is ClientTextState -> {
                viewModel.primaryOption = value.primaryOption
                viewModel.secondaryOption = value.secondaryOption
                // Both options are stored every time. The auth error is only ever raised here,
                // never cleared.
                if (value.isIdTokenError) {
                    viewModel.authErrorState.update { AuthErrorType.ID_TOKEN_ERROR }
                }
            }

            is FreeTextMessageState -> {
                // The flag is cleared before the survey is queued, so it already reads false when
                // the survey event is received.
                viewModel.isSurveyAvailable.set(false)
                val id = UUID.randomUUID().toString()
                val sendAt = viewModel.dateTimeHelper.currentTimeMillis()
                val survey = SurveyMessage(
                    id,
                    sendAt,
                    true,
                    MessageStatus.DELIVERED,
                    SurveyType.NPS,
                    "Порекомендуете ли вы друзьям чат Ромашка для решения вопросов?",
                    null,
                    "",
                    1,
                    2
                )
                viewModel.messageChannel.trySendBlocking(SurveyEvent(survey))
            }

            is ReplyRequestState -> {
                viewModel.handleReplyRequest(value)
            }

            is QuickRepliesState -> {
                val id = UUID.randomUUID().toString()
                val sendAt = viewModel.dateTimeHelper.currentTimeMillis()
                // Pairs titles with values; extra items on either side are dropped
                val replies = value.titles?.zip(value.values ?: emptyList()) { title, replyValue ->
                    QuickReply(title, replyValue)
                }
                // replies is null when titles is null, and empty when only values is null. For
                // example, 3 titles and 2 values give 2 replies.
                val content = QuickRepliesMessage(id, null, sendAt, true, replies)
                viewModel.messageChannel.trySendBlocking(BotMessageEvent(BotMessageGroup(id, null, content)))
            }

            else -> Unit
        }
    }
}
