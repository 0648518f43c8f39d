/*
 * Each state passes its first constructor argument up as the private questionnaireId.
 */
package app.survey

sealed class QuestionnaireState(private val questionnaireId: String) {
    class Opened(token: String) : QuestionnaireState(token)
    class Error(ctn: String, private val reason: Throwable) :
        QuestionnaireState(ctn)
}
