/*
 * Reads a value for each of two chat file URIs through UriTextReader on the IO dispatcher and
 * compares the results. It also turns an input stream into a 32-character MD5 hex string. The IO
 * extension at the end gives the listener's io dispatcher the name these reads use.
 */
package app.chat

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.withContext

/**
 * Compares chat files by the values read from their URIs off the main thread.
 */
internal class ChatFileDuplicateChecker(
    private val context: Context,
    private val dispatchers: ChatEventListener,
    private val chatFileUtils: FileStore,
    val dateTimeHelper: DateFormatter
) : ChatObserver2 {

    /** The application context, which [UriTextReader] opens the files with. */
    val appContext: Context get() = context

    /**
     * The first URI is read, then the second. A null URI skips its read, so two nulls compare
     * equal. A null URI also equals a non-null one whose read returns null.
     */
    suspend fun isSameFileName(first: Uri?, second: Uri?): Boolean {
        val name1 = if (first == null) {
            null
        } else {
            var result: String? = null
            withContext(dispatchers.IO) {
                result = UriTextReader(this@ChatFileDuplicateChecker, first).read()
            }
            result
        }
        val name2 = if (second == null) {
            null
        } else {
            var result: String? = null
            withContext(dispatchers.IO) {
                result = UriTextReader(this@ChatFileDuplicateChecker, second).read()
            }
            result
        }
        return name1 == name2
    }

    @Throws(NoSuchAlgorithmException::class)
    fun computeMd5(inputStream: InputStream): String {
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(8192)
        var bytesRead: Int

        try {
            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                digest.update(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            // A read failure surfaces as an unchecked RuntimeException carrying the IOException as
            // its cause.
            throw RuntimeException("Unable to process file for MD5", e)
        }

        val md5Bytes = digest.digest()
        // Signum 1 keeps the value non-negative, but toString(16) drops leading zeros. For
        // example, a digest starting with byte 0x0a gives only 31 hex characters.
        val bigInt = BigInteger(1, md5Bytes)
        val hashtext = bigInt.toString(16)

        // Left-padding to 32 characters with zeros puts back the zeros that BigInteger dropped.
        val hex = String.format("%32s", hashtext).replace(' ', '0')

        return hex
    }
}

/** The io dispatcher, under the name the reads above use. */
private val ChatEventListener.IO get() = io
