/*
 * Holds one message id as a read-only property.
 */
package app.chat

internal class MessageIdHolder2(
    val messageId: String,
)
