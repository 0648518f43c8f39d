/*
 * Turns a message file into a shareable attachment. It prefers the cached uri, otherwise downloads
 * through ResendFileMessageAction, and passes a download error straight through.
 */
package app.chat

/** The client's document [MessageFile] from the cache, downloaded first when it isn't there. */
class ChatFileUriResolver(private val chatRepository: MarkerFour, private val chatFileUtils: FileStore) {
    suspend operator fun invoke(file: MessageFile): OptionalResult<SharingFile> {
        val cached = chatFileUtils.findCachedUrl(file.messageId)?.cache
        // A failed download returns its exception as an ErrorResult before any attachment is
        // created.
        val uri = cached ?: when (val result: OptionalResult<*> = kotlinx.coroutines.coroutineScope {
            ResendFileMessageAction(chatRepository as ChatRepositoryImpl2, file.messageId)(this)
        }) {
            is SuccessResult2<*> -> (result.data as CacheUri).cache
            else -> return ErrorResult((result as ErrorResult).exception)
        }
        // The flag tells createAttachment whether the uri came from the cache.
        return SuccessResult2(chatFileUtils.createAttachment(file.fileName, uri, cached != null))
    }
}
