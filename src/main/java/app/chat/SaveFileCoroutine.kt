/*
 * Saves the image message in the local DAO first, then uploads the file and returns the uploader's
 * result.
 */
package app.chat

import java.io.File

class SaveFileCoroutine(
    private val owner: ChatRepositoryImpl,
    private val chat: ImageMessage2,
    private val file: File) {

     suspend fun invoke(): Any? {
        owner.clientImageMessageDao.insert(chat)
        return AttachmentUploader.upload(owner, chat, file)
    }


}
