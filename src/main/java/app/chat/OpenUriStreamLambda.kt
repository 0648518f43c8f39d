/*
 * Opens a stream for a file or content URI and hands it with fileName to saveToCache, returning
 * that result, or null when no stream opens.
 */
package app.chat

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream

internal class OpenUriStreamLambda(
    private val uriString: String,
    private val fileName: String,
    private val fileReader: HybridPushKey,
) : suspend (CoroutineScope) -> CacheUri? {
  override suspend fun invoke(token: CoroutineScope): CacheUri? {
    val uri = Uri.parse(uriString)
    // Any other scheme yields null, including no scheme at all, as for a bare path like
    // /sdcard/a.jpg.
    return when (uri.scheme) {
      "file" ->
        uri.path?.let { path ->
          FileInputStream(File(path)).use {
            fileReader.saveToCache(fileName, it)
          }
        }
      "content" ->
        fileReader.context.contentResolver.openInputStream(uri)?.use {
          fileReader.saveToCache(fileName, it)
        }
      else -> null
    }
  }
}
