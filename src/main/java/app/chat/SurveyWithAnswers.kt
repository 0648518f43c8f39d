package app.chat

/**
 * Pairs a survey with its answer options; answers is nullable.
 */
data class SurveyWithAnswerOptions(
  val survey: Survey,
  val answers: List<Any>?,
)
