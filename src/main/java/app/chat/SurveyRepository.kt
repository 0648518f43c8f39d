/*
 * Loads, saves and observes survey messages for one user and slave through the client DAO. Stored
 * surveys come back as SurveyWithAnswers and are mapped to Message along with their answer
 * options. Saving splits a Message into the survey row, one answer request per option and a common
 * record of kind SURVEY, all in one DAO call.
 */
package app.chat

import app.identity.Guid
import kotlinx.coroutines.flow.map

internal class SurveyRepository(database: ChatDatabaseDelegate, userId: Guid, slaveId: String?) {

    val userKey = userId.guid
    /**
     * A null slave id becomes an empty string, so every key is non-null.
     */
    val slaveId: String = slaveId ?: ""
    private val database: ChatRenderer = database.clientDao
    val dao: ChatRenderer get() = database

    fun mapSurvey(y: SurveyWithAnswers) = toSurvey(y)

    companion object {

        private fun toSurvey(y: SurveyWithAnswers) = y.survey.run {
            Message(
                surveyId,
                sendAt,
                isNew,
                status,
                questionType,
                question,
                y.answers?.map { AnswerOption(it.answerNumber, it.description) },
                dateEnd,
                questionNumber,
                questionQuantity
            )
        }
    }

    suspend fun getSurvey(surveyId: String): Message? =
        database.getSurvey(userKey, surveyId, slaveId)?.let { toSurvey(it) }

    suspend fun saveSurvey(message: Message) {
        val entity = SurveyEntity(
            userKey,
            message.surveyId,
            slaveId,
            message.questionKind,
            message.question,
            message.dateEnd,
            message.questionNumber,
            message.questionQuantity,
            message.sendAt,
            message.isNew,
            message.status
        )
        // Each answer carries the survey id, user key and slave id so it links to its survey; a
        // message without answers saves null.
        val answers = message.answers?.map {
            SurveyAnswerRequest(
                null,
                surveyId = message.surveyId,
                userKey = userKey,
                slaveId = slaveId,
                answerNumber = it.answerNumber,
                description = it.description
            )
        }
        val tn = CommonMessageEntity(
            userKey,
            message.surveyId,
            slaveId,
            MessageKind.SURVEY,
            message.sendAt
        )
        database.saveMessage(SurveyWithAnswers(entity, answers), tn)
    }

    /**
     * Each list the DAO emits is mapped whole, keeping its order.
     */
    fun observeSurveys() = database.observeSurveys(userKey, slaveId).map {
        it.map { survey -> toSurvey(survey) }
    }
}
