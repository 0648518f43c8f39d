/*
 * Copies an input stream into a new cache file named by the file store and returns that file's
 * cache URI.
 */
package app.chat

import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.InputStream

internal class StreamToFileWriter(
    private val fileStore: FileStore,
    private val fileName: String,
    private val source: InputStream
) {
    suspend fun write(): CacheUri {
        val (destination, cacheUri) = fileStore.buildCacheEntry(fileName)
        // The parent directory may not exist yet, and opening the output stream would fail without
        // it.
        destination.parentFile!!.mkdirs()
        source.use { input ->
            val buffIn = if (input is BufferedInputStream) input
            else BufferedInputStream(input, 8 * 1024)
            val buffOut = FileOutputStream(destination).buffered()
            buffIn.use { bin ->
                buffOut.use { fos ->
                    bin.copyTo(fos)
                }
            }
        }
        return CacheUri(cacheUri.cache)
    }
}
