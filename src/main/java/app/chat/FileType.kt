package app.chat

/**
 * File formats the chat accepts and shows an icon for. [value] is the lower-case extension, which
 * toString gives for MIME look-ups and file names.
 */
enum class FileType {
    DOC, DOCX, TXT, XLS, XLSX, PPT, PPTX,
    PNG, JPEG, JPG, HEIC, HEIF,
    PDF,
    MP4, AVI, TS;

    val value: String get() = name.lowercase()

    override fun toString(): String = value

    companion object {
        fun parse(extension: String): FileType? = FileTypeParser.parseExtension(extension)

        fun fromExtension(extension: String): FileType? = parse(extension)
    }
}

/** The file types that the chat shows as documents. */
internal val DOCUMENT_TYPES: (FileType) -> Boolean = {
    it in setOf(FileType.DOC, FileType.DOCX, FileType.TXT, FileType.XLS, FileType.XLSX, FileType.PPT, FileType.PPTX, FileType.PDF)
}

/** The file types that the chat shows as images. */
internal val IMAGE_TYPES: (FileType) -> Boolean = {
    it in setOf(FileType.PNG, FileType.JPEG, FileType.JPG, FileType.HEIC, FileType.HEIF)
}
