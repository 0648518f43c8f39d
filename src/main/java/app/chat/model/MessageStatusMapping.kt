/*
 * Converts between the wire MessageStatus and app.chat.MessageStatus in both directions.
 */
package app.chat.model

object MessageStatusMapping {
    /**
     * DELIVERED and READ both become DELIVERED here, so read state is lost in this direction.
     */
    fun toDeliveryStatus(status: MessageStatus): app.chat.MessageStatus = when (status) {
        MessageStatus.SENT -> app.chat.MessageStatus.PENDING
        MessageStatus.DELIVERED, MessageStatus.READ -> app.chat.MessageStatus.DELIVERED
        MessageStatus.NOT_DELIVERED -> app.chat.MessageStatus.NOT_DELIVERED
    }

    /**
     * isNotRead restores the read state: for example, DELIVERED with isNotRead false gives READ.
     * Any app status not listed becomes SENT.
     */
    fun fromDeliveryStatus(status: app.chat.MessageStatus, isNotRead: Boolean): MessageStatus = when (status) {
        app.chat.MessageStatus.DELIVERED -> if (isNotRead) MessageStatus.DELIVERED else MessageStatus.READ
        app.chat.MessageStatus.NOT_DELIVERED -> MessageStatus.NOT_DELIVERED
        app.chat.MessageStatus.PENDING -> MessageStatus.SENT
        else -> MessageStatus.SENT
    }

    fun isNotRead(status: MessageStatus): Boolean = status != MessageStatus.READ
}
