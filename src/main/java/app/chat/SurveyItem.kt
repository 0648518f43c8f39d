package app.chat

/**
 * A survey question of the chat screen: its kind, the question, the answers to choose from (FCR)
 * and its place among the survey's steps.
 */
data class SurveyItem(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val kind: QuestionKind,
    val question: String,
    val answers: List<AnswerOption>?,
    val stepNumber: Int?,
    val stepTotal: Int?,
) : DialogInfo() {
    val surveyType: QuestionKind
        get() = kind
}
