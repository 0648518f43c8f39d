package app.chat

class LastMessageChecker(private val chatRepository: MarkerFour) : SuspendAction {

  // Always throws; callers use lastMessageIsText()
  suspend fun invoke(param: Boolean): Boolean = throw NullPointerException()

  suspend fun lastMessageIsText(): Boolean {
    // The cast only succeeds for ChatRepositoryImpl2; any other repository throws.
    val lastItem = (chatRepository as ChatRepositoryImpl2).findFirstSurvey()
    // A missing item gives false.
    return lastItem?.questionKind == QuestionKind.MESSAGE
  }
}
