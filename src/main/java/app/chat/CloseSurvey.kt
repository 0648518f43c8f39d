package app.chat

/**
 * Survey action carrying the question kind it applies to.
 */
/** The survey view's clicks are the chat's click events. */
typealias SurveyAction = ChatMarker3

data class CloseSurvey(val questionType: QuestionKind) : SurveyAction
