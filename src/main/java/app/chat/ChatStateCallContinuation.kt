/*
 * Suspending shortcut that runs finishSurveyWithDelay on a ChatFragmentViewModel and returns its
 * result.
 */
package app.chat

internal suspend fun ChatFragmentViewModel.chatStateCall(): ClientResult<Unit> = finishSurveyWithDelay()
