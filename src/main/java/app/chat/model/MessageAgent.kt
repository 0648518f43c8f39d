package app.chat.model

/**
 * The operator or bot that wrote a message, as the socket and history send it.
 */
internal data class MessageAgent(
    val id: String?,
    val name: String?,
    val avatarUrl: String?,
)
