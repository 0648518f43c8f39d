package app.chat

/** Download state of an operator's file. */
enum class DownloadState {
    NOT_DOWNLOADED,
}

typealias DocumentState = DownloadState
