package app.chat

/**
 * Which group of the survey view is shown.
 */
enum class SurveyStep {
    TEN_SCORES,
    ANSWER_LIST,
    GRATITUDE,
}
