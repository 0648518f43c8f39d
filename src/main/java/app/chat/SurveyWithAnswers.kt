package app.chat

/**
 * A stored survey with its answer options; answers is null when a survey has none to store.
 */
data class SurveyWithAnswers(
    @JvmField val survey: SurveyEntity,
    @JvmField val answers: List<SurveyAnswerRequest>?,
)
