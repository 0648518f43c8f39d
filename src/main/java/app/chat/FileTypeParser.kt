/*
 * Maps an extension to a FileType by upper-cased name, returning null when unknown.
 */
package app.chat

internal object FileTypeParser {

    fun parseExtension(ext: String): FileType? {
        return runCatching { FileType.valueOf(ext.uppercase()) }.getOrNull()
    }
}
