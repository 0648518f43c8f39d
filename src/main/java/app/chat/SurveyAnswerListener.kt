/*
 * Forwards a chosen answer option to the survey view's rate listener, and does nothing when no
 * listener is set.
 */
package app.chat

import ru.telvolin.support_chat.ui.survey.SurveyView

class SurveyAnswerListener(
    private val surveyView: SurveyView
) : (AnswerOption) -> Unit {
    override fun invoke(answerOption: AnswerOption) {
        surveyView.rateListener?.onAnswer(answerOption)
    }
}
