package app.chat

/** Info about file upload state. */
class UploadProgressItem(
    val fileUrl: String?,
    val fileName: String,
    val progress: Progress,
    val fileSize: Long?,
) : ItemInfo {
    /**
     * Always UPLOADED, so it never makes two items unequal, yet it still feeds equals, hashCode
     * and toString.
     */
    private val fileUploadState: UploadState
        get() = UploadState.UPLOADED

    override fun getTimestamp(): Long? = fileSize
    override fun getPosition(): Int = progress.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadProgressItem) return false
        if (fileUrl != other.fileUrl) return false
        if (fileName != other.fileName) return false
        // Progress's equals and hashCode agree, so that items judged equal also hash alike.
        if (progress != other.progress) return false
        if (fileSize != other.fileSize) return false
        if (fileUploadState != other.fileUploadState) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fileUrl?.hashCode() ?: 0
        result = result * 31 + fileName.hashCode()
        result = result * 31 + progress.hashCode()
        result = result * 31 + (fileSize?.hashCode() ?: 0)
        result = result * 31 + fileUploadState.hashCode()
        return result
    }

    override fun toString(): String {
        return "Client(fileUrl=$fileUrl, fileName=$fileName, progress=$progress, " +
                "fileSize=$fileSize, fileUploadState=$fileUploadState)"
    }
}

/** A client's file as the screen's mapper describes it; a stored client file is always uploaded. */
internal fun SentAttachment(
    attachmentUrl: String?, attachmentName: String, uploadProgress: Progress, attachmentSize: Long?,
    @Suppress("UNUSED_PARAMETER") uploadState: UploadState,
) = UploadProgressItem(attachmentUrl, attachmentName, uploadProgress, attachmentSize)
