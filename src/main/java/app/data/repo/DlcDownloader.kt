package app.data.repo

import android.content.Context
import app.data.api.FileDownloader
import ea.B_2
import ea.D_2
import ea.E_2
import ea.e_2
import ea.f_2
import ea.z_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * File downloader
 */
class DlcDownloader(
    context: Context,
    private val okHttpClient: z_2
) : FileDownloader {

    private val cacheDir = context.cacheDir

    override suspend fun downloadFile(url: String, fileName: String): File {
        // Resumes once, from the callback. suspendCoroutine is not cancellable, so cancelling the
        // caller leaves the request running.
        return suspendCoroutine { continuation ->

            val request = B_2
                .a_2()
                .n(url)
                .b()

            okHttpClient
                .a(request)
                .o0(DownloadCallback(continuation, this, fileName))
        }
    }

    private class DownloadCallback(
        private val continuation: Continuation<File>,
        private val downloader: DlcDownloader,
        private val fileName: String
    ) : f_2 {

        override fun onFailure(call: e_2, e: IOException) {
            continuation.resumeWith(Result.failure(e))
        }

        override fun onResponse(call: e_2, response: D_2) {
            // When response.P() is false, this fails before any file is created.
            if (!response.P()) {
                continuation.resumeWith(Result.failure(IOException("Unexpected code $response")))
                return
            }
            response.a()?.let { body: E_2 ->
                body.byteStream().use { inputStream ->
                    val file = File(downloader.cacheDir, fileName)

                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                    continuation.resumeWith(Result.success(file))
                }
            } ?: continuation.resumeWith(Result.failure(IOException("Empty body $response")))
        }
    }
}
