package app.chat

/** Info about file upload state. */
internal class UploadProgressItem(
    val fileUrl: String?,
    val fileName: String,
    val progress: Int,
    val fileSize: Long?,
) : ItemInfo {
    /**
     * Always UPLOADED, so it never makes two items unequal, yet it still feeds equals, hashCode
     * and toString.
     */
    private val fileUploadState: UploadState
        get() = UploadState.UPLOADED

    override val timestamp: Long? get() = fileSize
    override val position: Int get() = progress

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadProgressItem) return false
        if (fileUrl != other.fileUrl) return false
        if (fileName != other.fileName) return false
        // Progress.isEqual and Progress.hashCode2 must agree, so that items judged equal also hash
        // alike.
        if (!Progress.isEqual(progress, other.progress)) return false
        if (fileSize != other.fileSize) return false
        if (fileUploadState != other.fileUploadState) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fileUrl?.hashCode() ?: 0
        result = result * 31 + fileName.hashCode()
        result = result * 31 + Progress.hashCode2(progress)
        result = result * 31 + (fileSize?.hashCode() ?: 0)
        result = result * 31 + fileUploadState.hashCode()
        return result
    }

    override fun toString(): String {
        return "Client(fileUrl=$fileUrl, fileName=$fileName, progress=${Progress.describe(progress)}, " +
                "fileSize=$fileSize, fileUploadState=$fileUploadState)"
    }
}
