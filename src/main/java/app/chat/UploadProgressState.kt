package app.chat

data class UploadProgressState(
    val fileUrl: String?,
    val fileName: String,
    val progress: Progress,
    val fileSize: Long?
) : ItemInfo {
    /**
     * This reports the file size, not a time. It is null when the size is unknown.
     */
    override fun getTimestamp(): Long? = fileSize

    override fun getPosition(): Int = progress.value

    // The document state is always reported as not downloaded.
    override fun hashCode(): Int {
        var result = fileUrl?.hashCode() ?: 0
        result = result * 31 + fileName.hashCode()
        result = result * 31 + progress.hashCode()
        result = result * 31 + (fileSize?.hashCode() ?: 0)
        // The constant state adds the same term to every hash, so it stays consistent with the
        // generated equals.
        return result * 31 + DocumentState.NOT_DOWNLOADED.hashCode()
    }

    override fun toString(): String =
        "Operator(fileUrl=$fileUrl, fileName=$fileName, progress=$progress, fileSize=$fileSize, documentState=${DocumentState.NOT_DOWNLOADED})"
}

/** An operator's file as the screen's mapper describes it; its download state is not kept. */
internal fun ReceivedAttachment(
    attachmentUrl: String?, attachmentName: String, downloadProgress: Progress, attachmentSize: Long?,
    @Suppress("UNUSED_PARAMETER") downloadState: DownloadState,
) = UploadProgressState(attachmentUrl, attachmentName, downloadProgress, attachmentSize)
