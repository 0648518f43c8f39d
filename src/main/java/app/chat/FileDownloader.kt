package app.chat

import java.io.File
import java.io.IOException

/**
 * The blocking part of [FileTransferClient.downloadFile]: downloads the attachment into [file],
 * resuming after the bytes already there. A 416 answer means the file was already whole.
 */
internal class FileDownloader(
    private val file: File,
    private val onProgress: (Progress) -> Unit,
    private val client: FileTransferClient,
    private val attachment: Attachment,
) : () -> OptionalResult<Unit> {
    override fun invoke(): OptionalResult<Unit> =
        try {
            file.parentFile?.mkdirs()
            try {
                client.downloadToFile(attachment.fileUrl!!, file, true, onProgress)
            } catch (e: StorageException3) {
                // Already downloaded in full.
            }
            onProgress(Progress(Progress.COMPLETE))
            SuccessResult2(Unit)
        } catch (e: IOException) {
            ErrorResult(StorageException(e))
        }
}
