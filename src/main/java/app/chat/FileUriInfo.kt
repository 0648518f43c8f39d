/*
 * Carries a file's URI string and file name as a ChatSchemaCallback.
 */
package app.chat

class FileUriInfo(
    val uri: String,
    val fileName: String
) : ChatSchemaCallback
