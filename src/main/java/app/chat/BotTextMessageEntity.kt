package app.chat

/**
 * Row of `bot_text_message`: one text of a bot payload, ordered by index within the payload.
 */
data class BotTextMessageEntity(
    @JvmField val index: Int,
    @JvmField val userKey: String,
    @JvmField val payloadId: String,
    @JvmField val slaveId: String,
    @JvmField val dialogId: String?,
    @JvmField val text: String,
    @JvmField val sendAt: Long,
    @JvmField val isNew: Boolean,
    @JvmField val status: MessageStatus,
    @JvmField val botId: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val botName: String?,
)
