package app.chat

import kotlinx.coroutines.delay
import analytics5.Slug as AnalyticsLabel
import analytics5.SupportScreen

/**
 * Handles survey events: passes each one to its use case and reports it to analytics.
 */
internal suspend fun ChatFragmentViewModel.dispatchEvent(event: ChatMarker3) {
    // Event types other than the three survey ones are ignored.
    when (event) {
        is CloseSurvey -> {
            closeSurveyUseCase.closeChatSession(QuestionTypeHolder(event.questionType))
            // The analytics event depends on the position of the question type
            when (event.questionType.ordinal) {
                // Ordinals above 1 close the survey but report nothing.
                0 -> supportAppMetrica.invoke(SupportScreen.TapCloseNps)
                1 -> supportAppMetrica.invoke(SupportScreen.TapCloseFcr)
            }
        }
        is NpsAnswer -> {
            // Both answer types wait SURVEY_ANSWER_DELAY before they are sent and reported.
            delay(ChatFragmentViewModel.SURVEY_ANSWER_DELAY)
            npsAnswerUseCase.execute(NpsAnswerHolder(event.answer))
            supportAppMetrica.invoke(SupportScreen.SetNpsAssessment(event.answer))
        }
        is FcrAnswer -> {
            delay(ChatFragmentViewModel.SURVEY_ANSWER_DELAY)
            fcrAnswerSender.execute(AnswerHolder(event.answer))
            supportAppMetrica.invoke(SupportScreen.PickFcrAnswer(AnalyticsLabel(event.answer.title)))
        }
        else -> {}
    }
}
