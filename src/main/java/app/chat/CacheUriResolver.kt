/*
 * Turns a chat message file into an attachment, using a cached URL already known to ChatFileUtils
 * or else fetching one through the repository on the IO dispatcher. Results come back as
 * SuccessResult2 holding the attachment or ErrorResult holding the exception.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A resolver that returns a cached attachment for a file.
 *
 * This function is invoked when a file cache URI is needed.
 */
class CacheUriResolver(
    private val chatRepository: MarkerFour,
    private val chatFileUtils: ChatFileUtils
) : SuspendAction {
    suspend fun invoke(params: Any?): Any? {
        throw NullPointerException()
    }

    suspend fun resolveCacheUri(file: MessageFile): Any {
        val originCacheFile = chatFileUtils.findCachedUrl(file.messageId)
        val cacheUrl: String?
        val isCached: Boolean
        if (originCacheFile == null) {
            val result = withContext(
                Dispatchers.IO,
                Renderer(
                    chatRepository,
                    file.messageId
                )
            )
            cacheUrl = when (result) {
                is SuccessResult2 -> result.data.cache
                else -> null
            }
            // The flag is false for a freshly fetched URL and true only for one found by
            // ChatFileUtils; createAttachment receives it.
            isCached = false
            // A failed fetch returns its own exception at once, before any attachment is built.
            if (result is ErrorResult) {
                return ErrorResult(result.exception)
            }
        } else {
            cacheUrl = chatFileUtils.findCachedUrl(file.messageId)?.cache
            isCached = true
        }

        val attachment = cacheUrl?.let { url ->
            chatFileUtils.createAttachment(file.fileName, url, isCached)
        }

        // Reached when no URL came back, for example a fetch result that is neither SuccessResult2
        // nor ErrorResult.
        if (attachment == null) {
            return ErrorResult(ChatException(Exception("cache uri is null")))
        }

        return SuccessResult2(attachment)
    }
}
