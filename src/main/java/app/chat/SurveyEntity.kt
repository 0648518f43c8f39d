/*
 * Stores one survey question for a user: survey and slave ids, question type and text, end date
 * kept as a string, optional number and total count, send time, new flag and status.
 */
package app.chat

data class SurveyEntity(
    @JvmField val userKey: String,
    @JvmField val surveyId: String,
    @JvmField val slaveId: String,
    @JvmField val questionType: QuestionKind,
    @JvmField val question: String,
    @JvmField val dateEnd: String,
    @JvmField val questionNumber: Int?,
    @JvmField val questionQuantity: Int?,
    @JvmField val sendAt: Long,
    @JvmField val isNew: Boolean,
    @JvmField val status: MessageStatus
)
