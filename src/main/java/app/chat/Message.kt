package app.chat

/**
 * A survey in the chat as the domain sees it: its question, kind and answer options. answers is
 * null when the survey carries no options.
 */
data class Message(
    val surveyId: String,
    override val sendAt: Long,
    override val isNew: Boolean,
    val status: MessageStatus,
    val questionKind: QuestionKind,
    val question: String,
    val answers: List<AnswerOption>?,
    val dateEnd: String,
    val questionNumber: Int?,
    val questionQuantity: Int?,
) : ChatItem() {
    override fun getUserKey(): String = surveyId
}
