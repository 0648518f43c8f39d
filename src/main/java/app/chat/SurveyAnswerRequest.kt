/*
 * Survey answer payload whose read-only properties JvmField exposes as public Java fields.
 */
package app.chat

class SurveyAnswerRequest(
    @JvmField val id: Long?,
    @JvmField val surveyId: String,
    @JvmField val userKey: String,
    @JvmField val slaveId: String,
    @JvmField val answerNumber: String,
    @JvmField val description: String,
)
