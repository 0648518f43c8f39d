package app.chat

/**
 * Идентификатор с позицией и связанным значением
 *
 * @property id идентификатор
 */
class ChatIdentifier (
    val position: Int,
    val id: String,
    val value: String?
)
