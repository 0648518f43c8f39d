package app.chat

/**
 * A distinct type at compile time, usually stored as a bare String at runtime.
 */
@JvmInline
value class ContentUri(
    val content: String,
) {
    companion object {
        /** [uri] as it may be logged: its scheme and authority, without the file's path. */
        fun format(uri: String): String = uri.logFormatSecure()
    }
}
