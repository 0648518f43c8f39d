package app.chat

/**
 * The client's answer to a survey question ([EventType.ANSWER] with the chosen [answer]), or its
 * closing of the survey ([EventType.CLOSE]), for the chat source to send.
 */
data class OperatorEvent(
    val messageId: String,
    val kind: QuestionKind,
    val type: EventType,
    val answer: String? = null,
) : ChatEvent

enum class EventType {
    ANSWER,
    CLOSE
}
