package app.chat

/**
 * Файл, который не может быть сжат.
 */
data class Incompressible(val fileName: String) : CompressionResult(0)
