/*
 * Sends a file message by saving it through the DAO, then uploading the file with
 * AttachmentUploader and returning the upload result.
 */
package app.chat

import java.io.File

suspend fun ChatRepositoryImpl2.sendFileAction(clientFileMessage: FileMessage, file: File): Any? {
    // Saving first means the message is stored before the upload starts.
    clientFileMessageDao.saveFileMessage(clientFileMessage)
    return AttachmentUploader.uploadPhoto(repository = this, file = file, message = clientFileMessage)
}
