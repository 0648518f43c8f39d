package app.chat

/**
 * questionNumber and questionQuantity may be null, and dateEnd is held as a string.
 */
data class SurveyEntity(
    val userKey: String,
    val surveyId: String,
    val slaveId: String,
    val questionType: QuestionKind,
    val question: String,
    val dateEnd: String,
    val questionNumber: Int?,
    val questionQuantity: Int?,
    val sendAt: Long,
    val isNew: Boolean,
    val status: MessageStatus
)
