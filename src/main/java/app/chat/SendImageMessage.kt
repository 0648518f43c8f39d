/*
 * Bundles an image message with the local file to be sent for it.
 */
package app.chat

import java.io.File

data class SendImageMessage(val message: ImageMessage2, val file: File)
