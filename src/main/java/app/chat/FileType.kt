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
