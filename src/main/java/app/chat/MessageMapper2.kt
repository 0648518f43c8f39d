/*
 * Turns each batch of unsupported entities into error items that keep the id, dialog id and send
 * time, then passes the new list on.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MessageMapper2(
    private val delegate: FlowCollector<List<ErrorItem>>,
    private val converter: UserChatConfig
) : FlowCollector<List<UnsupportedEntity>> {

    /**
     * An empty batch still sends an empty list downstream.
     */
    override suspend fun emit(value: List<UnsupportedEntity>) {
        val messages = value.map {
            ErrorItem(it.id, it.dialogId, it.sendAt)
        }
        delegate.emit(messages)
    }
}
