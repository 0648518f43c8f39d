/*
 * Adapts a flow of button entities into a flow of bot button messages, so each emitted list
 * becomes zero or one message for the downstream collector.
 */
package app.chat

import app.chat.ButtonEntity
import kotlinx.coroutines.flow.FlowCollector

internal class MessageListCollector(
    private val downstream: FlowCollector<List<BotButtonsMessage>>,
    private val mapper: PendingPayloadRepository
) : FlowCollector<List<ButtonEntity>> {
    override suspend fun emit(value: List<ButtonEntity>) {
        // Получаем кнопки в виде списка сущностей
        // и объединяем их в одно сообщение с данными первой кнопки
        val list = if (value.isEmpty()) {
            // An empty input is forwarded as an empty list rather than dropped.
            emptyList()
        } else {
            // For buttons A and B, the message takes A's payloadId, dialogId, sendAt and isNew,
            // and lists both buttons' text and link in order.
            listOf(
                BotButtonsMessage(
                    id = value[0].payloadId,
                    dialogId = value[0].dialogId,
                    sendAt = value[0].sendAt,
                    isNew = value[0].isNew,
                    buttons = value.map { button -> ChatButton(button.text, button.link) }
                )
            )
        }
        downstream.emit(list)
    }
}
