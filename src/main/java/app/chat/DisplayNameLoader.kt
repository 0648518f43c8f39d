/*
 * Finds a display name for a URI string. File URIs give their last path segment, content URIs give
 * the DISPLAY_NAME of the first query row, and any other scheme gives null.
 */
package app.chat

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

class DisplayNameLoader(
    private val uriString: String,
    private val chatFileUtils: FileStore,
) {

    suspend fun load(): String? {
        val uri = Uri.parse(uriString)
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.lastPathSegment
            ContentResolver.SCHEME_CONTENT -> {
                // A null cursor or an empty result gives null.
                chatFileUtils.context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    } else {
                        null
                    }
                }
            }

            else -> {
                null
            }
        }
    }
}
