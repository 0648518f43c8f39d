package app.chat

import kotlinx.coroutines.CoroutineScope

internal class ChatFileLoader(
    private val chatFileUtils: FileStore,
    private val sourceUri: String
) : suspend (CoroutineScope) -> String? {

    override suspend operator fun invoke(scope: CoroutineScope): String? {
        return chatFileUtils.resolveFileType(sourceUri, FileKind.DEFAULT_FILE_EXTENSION)
    }
}
