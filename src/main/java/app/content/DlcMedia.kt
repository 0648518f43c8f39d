package app.content

/** A downloaded media file of an audio guide. */
interface DlcMedia {
    val url: String
    val dlcId: String
    val path: String

    /** The local file's uri, where the downloaded file is kept. */
    val fileUri: String get() = path
}
