package app.content

/** The download progress of an audio guide, in percent. */
@JvmInline
value class DownloadProgress(val percent: Int)

typealias DlcsInteractor = DownloadProgress
