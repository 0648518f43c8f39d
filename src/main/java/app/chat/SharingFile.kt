/*
 * Describes a file to share by URI and MIME type, and flags whether it came from the cache.
 */
package app.chat

data class SharingFile(val uri: String, val mimeType: String, val fromCache: Boolean) {
    override fun toString(): String {
        return "SharingFile(uri=$uri, mimeType=$mimeType, fromCache=$fromCache)"
    }
}
