/*
 * Shortcut that calls CallRetrier.executeWithRetry with a null argument and zero values.
 */
package app.chat

suspend fun retryWithBackoff() = CallRetrier.executeWithRetry(null, 0, 0L, 0L)
