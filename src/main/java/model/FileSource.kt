package model

/** Where a chat file is found on the device. */
sealed class FileSource {
    /** In the chat's cache, at the file URI [cache]. */
    data class CacheUri(val cache: String) : FileSource()
}
