/*
 * Holder for a failed message's id, compared by identity, not value.
 */
package app.chat

class FailedMessage2(
    val failedMessageId: String
)
