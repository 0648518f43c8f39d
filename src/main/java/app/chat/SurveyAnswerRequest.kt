package app.chat

/**
 * Plain class without equals or hashCode, so instances compare by reference.
 */
class SurveyAnswerRequest(
    val id: Long?,
    val surveyId: String,
    val userKey: String,
    val slaveId: String,
    val answerNumber: String,
    val description: String,
)
