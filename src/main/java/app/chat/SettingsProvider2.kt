/*
 * Fetches the ChatSurveyBinder from the default container on each call.
 */
package app.chat

object SurveyBinderProvider : Function0<ChatSurveyBinder> {
  override fun invoke(): ChatSurveyBinder = ChatDefaults.container.get(ChatSurveyBinder::class)
}
