/*
 * Pairs a message identifier with the name of its file.
 */
package app.chat

class MessageFile(
    val messageId: String,
    val fileName: String,
)
