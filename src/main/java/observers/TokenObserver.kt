package observers

import app.survey.QuestionnaireState

/**
 * Told what became of a questionnaire the TNPS SDK reported.
 */
fun interface TokenObserver {
    fun onStateChanged(tokenState: QuestionnaireState)
}
