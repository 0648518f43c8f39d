/*
 * Pairs a file message with the File sent for it.
 */
package app.chat

import java.io.File

data class SendFileMessage(
    val message: FileMessage,
    val file: File,
)
