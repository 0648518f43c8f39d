/*
 * Suspending shortcut that calls sendMessage with null on a ChatMessageSender4 and returns its
 * result.
 */
package app.chat

internal suspend fun ChatMessageSender4.repositoryCall(): ClientResult<Unit> = sendMessage(null)
