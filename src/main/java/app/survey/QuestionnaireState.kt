package app.survey

/**
 * The id and the Error reason are private, so they can't be read outside their declaring class.
 */
sealed class QuestionnaireState(private val questionnaireId: String) {
    class Opened(questionnaireId: String) : QuestionnaireState(questionnaireId)
    class Error(questionnaireId: String, private val reason: Throwable) :
        QuestionnaireState(questionnaireId)
}
