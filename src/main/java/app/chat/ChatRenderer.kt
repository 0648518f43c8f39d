package app.chat

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of `survey` and `answer_option`; [ChatRepository] is its generated implementation.
 * A survey is read together with its answer options.
 */
interface ChatRenderer {
    suspend fun getSurvey(userKey: String, surveyId: String, slaveId: String): SurveyWithAnswers?

    fun observeSurveys(userKey: String, slaveId: String): Flow<List<SurveyWithAnswers>>

    suspend fun loadMessages(userKey: String, slaveId: String)

    suspend fun saveMessage(survey: SurveyWithAnswers, commonMessage: CommonMessageEntity)

    suspend fun updateMessage(survey: SurveyEntity, commonMessage: CommonMessageEntity)
}
