package app.chat

/**
 * A distinct type at compile time, usually stored as a bare String at runtime.
 */
@JvmInline
value class ContentUri(
    val content: String,
)
