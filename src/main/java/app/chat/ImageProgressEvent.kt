package app.chat

/** Download progress of an operator's image. */
data class ImageProgressEvent(val id: String, val progress: Progress) : FlowItem {
    val messageId: String get() = id
}
