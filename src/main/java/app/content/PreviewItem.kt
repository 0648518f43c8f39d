package app.content

/** One item of an event's gallery: an image or a YouTube video. */
interface PreviewItem {
    val type: MediaType
    val url: String
    val youTubeVideoId: String?
    val youTubeThumbnail: String?
}
