package app.chat.model

/**
 * READ collapses to DELIVERED, so the reverse mapping needs isNotRead to restore it.
 */
fun MessageStatus.toDeliveryStatus(): app.chat.MessageStatus = when (this) {
    MessageStatus.SENT -> app.chat.MessageStatus.PENDING
    MessageStatus.DELIVERED, MessageStatus.READ -> app.chat.MessageStatus.DELIVERED
    MessageStatus.NOT_DELIVERED -> app.chat.MessageStatus.NOT_DELIVERED
}

/**
 * Any delivery status other than the three named maps to SENT.
 */
fun app.chat.MessageStatus.fromDeliveryStatus(isNotRead: Boolean): MessageStatus = when (this) {
    app.chat.MessageStatus.DELIVERED -> if (isNotRead) MessageStatus.DELIVERED else MessageStatus.READ
    app.chat.MessageStatus.NOT_DELIVERED -> MessageStatus.NOT_DELIVERED
    app.chat.MessageStatus.PENDING -> MessageStatus.SENT
    else -> MessageStatus.SENT
}

fun MessageStatus.isNotRead(): Boolean = this != MessageStatus.READ
