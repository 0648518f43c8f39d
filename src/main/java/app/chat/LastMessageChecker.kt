package app.chat

class LastMessageChecker(private val chatRepository: ChatRepository) : SuspendAction {

  // Always throws; callers use lastMessageIsText()
  override suspend fun invoke(param: Boolean): Boolean = throw NullPointerException()

  suspend fun lastMessageIsText(): Boolean {
    // The cast only succeeds for ChatRepositoryImpl; any other repository throws.
    val lastItem = (chatRepository as ChatRepositoryImpl).findFirstSurveyImpl()
    // A missing item gives false.
    return lastItem?.questionKind == QuestionKind.MESSAGE
  }
}
