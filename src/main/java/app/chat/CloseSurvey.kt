package app.chat

/**
 * Survey action carrying the question kind it applies to.
 */
data class CloseSurvey(val questionType: QuestionKind) : SurveyAction
