package app.chat

data class SharingImage(
    /** Uri for the image content */
    val uri: String,
    /** whether the file is in the cache */
    val fromCache: Boolean
) {
    /**
     * The uri is always printed wrapped as CacheUri, whatever fromCache is.
     */
    override fun toString(): String =
        "SharingImage(uri=CacheUri(cache=$uri), fromCache=$fromCache)"
}
