/*
 * Wraps one message id; as a plain class, it compares by identity.
 */
package app.chat

internal class MessageIdHolder(val messageId: String)
