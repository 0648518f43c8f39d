/*
 * Carries one message id string; it is not a data class, so equality is by reference.
 */
package app.chat

class FailedMessage(
    val failedMessageId: String
)
