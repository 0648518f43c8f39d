package app.chat

/** A file reference with name and URL. */
internal class FileDownloadInfo(
    val fileName: String,
    val url: String,
    val fileSize: Long,
) : ChatStateMarker2
