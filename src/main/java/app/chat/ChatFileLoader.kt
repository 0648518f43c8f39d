package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatFileLoader(
    private val chatFileUtils: FileStore,
    private val sourceUri: String
) : suspend (CoroutineScope) -> Boolean {
    constructor(sourceUri: String, chatFileUtils: FileStore) : this(chatFileUtils, sourceUri)

    constructor(sourceUri: String, unused: Nothing?, chatFileUtils: FileStore) : this(chatFileUtils, sourceUri)

    /** Whether the chat takes the file's type. */
    suspend operator fun invoke(): Boolean = chatFileUtils.resolveFileType(sourceUri, FileKind.DEFAULT_FILE_EXTENSION)


    override suspend operator fun invoke(scope: CoroutineScope): Boolean {
        return chatFileUtils.resolveFileType(sourceUri, FileKind.DEFAULT_FILE_EXTENSION)
    }
}
