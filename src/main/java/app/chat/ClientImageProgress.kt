package app.chat

/** Upload or download progress of one of the client's images. */
data class ClientImageProgress(val id: String, val progress: Progress) : FlowItem {
    val messageId: String get() = id
}
