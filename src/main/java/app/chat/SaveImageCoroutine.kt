/*
 * Copies a local file into the shared Pictures media collection and reports the display name it
 * was saved under. It first inserts a MediaStore row named after the file; on a constraint
 * conflict it retries once with a timestamped name. It then copies the bytes into the new uri
 * inside an interruptible block and confirms the result through the duplicate checker. The
 * failures caught here are returned as ErrorResult wrapping ChatException rather than thrown.
 */
package app.chat

import android.content.ContentValues
import android.database.sqlite.SQLiteConstraintException
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runInterruptible

internal class SaveImageCoroutine(private val fileName: String, private val repository: ChatFileDuplicateChecker, private val file: File) {
    suspend operator fun invoke(): Any {
        // A mutable holder, so the name replaced in the retry path is the one reported on success.
        val newName = Ref.ObjectRef<String>().apply { element = fileName }
        val cr = repository.appContext.contentResolver
        val cv = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, newName.element)
            val lowerCaseName = newName.element.toLowerCaseDomainName()
            // Stores a null MIME type when toLowerCaseDomainName returns null or the extension has
            // no known type.
            put(MediaStore.MediaColumns.MIME_TYPE, lowerCaseName?.let{ MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    it
            )
            })
            // RELATIVE_PATH is only set from Android 10 (Q) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        // A null uri from insert is not thrown; it ends in the generic error below.
        val uri: Uri? = try {
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
        } catch (e: SQLiteConstraintException) {
            val now = currentTimeMillis(repository.dateTimeHelper)
            val format = fileName.toLowerCaseSuffix() + repository.dateTimeHelper.formatWithPattern(now, "yyyyMMdd_HHmmss")
            newName.element = format
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, format)
            try {
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            } catch (e: Exception) {
                return ErrorResult(ChatException(e))
            }
        } catch (e: SecurityException) {
            return ErrorResult(ChatException(e))
        }

        return if (uri != null) {
            try {
                // runInterruptible runs the copy on the current dispatcher and turns coroutine
                // cancellation into a thread interrupt.
                runInterruptible(block = CopyFileToUri(file, cr, uri))
                // Success depends on isSameFileName comparing the new uri with the source file's
                // uri. A false result yields an error even though the media row was inserted.
                val isSaved = repository.isSameFileName(uri, Uri.fromFile(file))
                if (isSaved) SuccessResult2(newName.element)
                else ErrorResult(ChatException(Exception("failed to upload file")))
            } catch (e: FileNotFoundException) {
                ErrorResult(ChatException(e))
            }
        } else ErrorResult(ChatException(Exception("failed to upload file")))
    }
}
