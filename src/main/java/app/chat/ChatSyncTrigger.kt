package app.chat

/** Closes, on the device, the survey that asked the client to write to the chat. */
class ChatSyncTrigger(private val chatRepository: MarkerFour) {
    suspend fun triggerSync() {
        val repository = chatRepository as ChatRepositoryImpl2
        val survey = repository.findFirstSurvey() ?: return
        if (survey.questionKind == QuestionKind.MESSAGE) repository.commonMessageDao.deleteMessage(survey.surveyId)
    }

    suspend operator fun invoke() = triggerSync()
}
