/*
 * Resolves a file message to a local cache URI, reusing a cached copy when the file store has one
 * and otherwise downloading it, and returns a sharing image or an error.
 */
package app.chat

internal class ChatFileUrlResolver(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: FileStore
) : SuspendAction {

    suspend operator fun invoke(message: MessageFileRef): OptionalResult<*> {
        var cacheUri: String? = null
        var isImageCached = false
        // isImageCached tells the caller that the file came from the cache rather than a fresh
        // download.
        if (chatFileUtils.findCachedUrl(message.messageId)?.cache != null) {
            isImageCached = true
            cacheUri = chatFileUtils.findCachedUrl(message.messageId)?.cache
        } else {
            when (val uri = chatRepository.downloadFileMessage(message.messageId)) {
                is ErrorResult -> return ErrorResult(uri.exception)
                is SuccessResult2 -> {
                    cacheUri = (uri.data as CacheUri).cache
                }
                else -> {}
            }
        }
        return if (cacheUri == null) {
            ErrorResult(ChatException(Exception("cache uri is null")))
        } else {
            SuccessResult2(SharingImage(cacheUri, isImageCached))
        }
    }
}
