package dlc2

class DlcUi {
    enum class DownloadStatus {
        Unavailable,
        Not,
        Partial,
        Completed
    }

    /**
     * Text fields are never null; downloadUri and manifest may be null.
     */
    data class ViewState(
        val title: String,
        val downloadUri: String?,
        val manifest: String?,
        val dateText: String,
        val description: String,
        val isExpanded: Boolean,
        val allowResume: Boolean,
        val downloadStatus: DownloadStatus
    )
}
