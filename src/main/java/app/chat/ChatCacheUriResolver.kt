/*
 * Resolves a shareable uri for a message file, using a cached copy when one exists and otherwise
 * asking the chat repository. The result is a SharingImage that records whether the uri came from
 * the cache.
 */
package app.chat

/**
 * Handles URI resolution with caching
 */
class ChatCacheUriResolver(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: ChatFileUtils,
) : UseCase<MessageFile2, ChatCacheUriResult> {

    override suspend fun invoke(params: MessageFile2): ChatCacheUriResult = throw NullPointerException()

    suspend fun resolveCacheUri(messageFile: MessageFile2): ChatCacheUriResult {
        var uri: String? = null
        var fromCache = false

        // A non-null cache entry means the repository is not contacted at all.
        val existingCache = chatFileUtils.findCachedUrl(messageFile.messageId)
        if (existingCache != null) {
            // The returned uri comes from a second lookup of the cached file
            uri = chatFileUtils.findCachedUrl(messageFile.messageId)?.uri
            fromCache = true
        } else {
            // On a cache miss, a Successful result supplies the uri and an ErrorResult is passed
            // on with its exception unchanged.
            val result = chatRepository.sendMessage(messageFile.messageId)
            if (result is Successful) {
                uri = (result.data as CacheUri).uri
            }
            if (result is ErrorResult) {
                return ErrorResult(result.exception)
            }
        }

        // uri is still null if the second cache lookup finds nothing or the repository result is
        // neither kind, and that is turned into an error.
        return if (uri == null) {
            ErrorResult(ChatException(Exception("cache uri is null")))
        } else {
            Successful(SharingImage(uri, fromCache))
        }
    }
}
