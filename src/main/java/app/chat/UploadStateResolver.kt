/*
 * Turns UPLOADING into SUCCESS or ERROR by checking the file size behind the URI, and passes other
 * states through unchanged.
 */
package app.chat

import android.content.Context
import android.net.Uri
import java.io.IOException

class UploadStateResolver(private val state: UploadState) {

    fun resolveState(context: Context, uri: Uri): UploadState{
        return if (state == UploadState.UPLOADING) {
            try {
                // A size of zero, or an IOException while reading it, gives ERROR.
                if (context.contentResolver.fileSize(uri) > 0L) UploadState.SUCCESS else UploadState.ERROR
            } catch (e: IOException) {
                UploadState.ERROR
            }
        } else {
            state
        }
    }
}
