/*
 * CompressionResult case that carries an attachment URI and its file name.
 */
package app.chat

data class Valid(
    val uri: AttachmentUri,
    val fileName: String
) : CompressionResult()
