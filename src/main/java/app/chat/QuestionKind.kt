package app.chat

/**
 * Kind of a survey question. NPS, FCR and MESSAGE are stored in `survey.question_type`;
 * GRATITUDE is the closing step that the survey view shows and is never stored.
 */
enum class QuestionKind {
    NPS,
    FCR,
    MESSAGE,
    GRATITUDE,
}
