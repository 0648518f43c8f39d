package customerevent

/** Puts a labelled text on the clipboard (the customer event screen's address copy). */
fun interface ClipboardCopier {
    fun copy(label: String, text: String)
}
