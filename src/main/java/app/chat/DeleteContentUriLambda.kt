/*
 * Deletes a file named by a URI string through the content resolver of FileStore's context, and
 * reports whether anything was removed.
 */
package app.chat

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.support_chat.helpers.ChatFileProvider

class DeleteContentUriLambda(
    private val uriString: String,
    private val fileUtils: FileStore
) : suspend (CoroutineScope) -> Boolean {
    // Only content URIs served by the chat's own file provider are deleted.
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val uri = Uri.parse(uriString)
        val isSupported = uri.scheme == ContentResolver.SCHEME_CONTENT &&
                uri.authority == ChatFileProvider.authority

        return if (isSupported) {
            val context = fileUtils.context
            // True only when the resolver reports at least one deleted row; other schemes or
            // authorities return false without calling it.
            val res = context.contentResolver.delete(uri, null, null) > 0
            res
        } else {
            false
        }
    }
}
