/*
 * Suspending shortcut that runs clearHistoryIfNeeded on a ChatHistoryCleaner and returns its
 * result.
 */
package app.chat

internal suspend fun ChatHistoryCleaner.chatDataCall(): ClientResult<Boolean> = clearHistoryIfNeeded()
