/*
 * Downloads a URL into the app's cache directory and hands the saved File back to a suspended
 * caller. downloadFile builds a GET request, enqueues it on the OkHttpClient and suspends.
 * DownloadCallback then runs on OkHttp's callback thread, streams the body into cacheDir/fileName
 * and resumes the coroutine with the file or with an IOException. Every path through the callback
 * resumes the continuation exactly once.
 */
package app.data.repo

import android.content.Context
import app.data.api.FileDownloader
import java.io.File
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * File downloader
 */
class DlcDownloader(
    context: Context,
    private val okHttpClient: OkHttpClient
) : FileDownloader {

    /**
     * Read once at construction. DownloadCallback reaches it through its downloader reference when
     * the response arrives.
     */
    private val cacheDir = context.cacheDir

    override suspend fun downloadFile(url: String, fileName: String): File {
        return suspendCoroutine { continuation ->

            val request = Request
                .Builder()
                .url(url)
                .build()

            okHttpClient
                .newCall(request)
                .enqueue(DownloadCallback(continuation, this, fileName))
        }
    }

    private class DownloadCallback(
        private val continuation: Continuation<File>,
        private val downloader: DlcDownloader,
        private val fileName: String
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWith(Result.failure(e))
        }

        override fun onResponse(call: Call, response: Response) {
            // When the response is not successful, this fails before any file is created.
            if (!response.isSuccessful) {
                continuation.resumeWith(Result.failure(IOException("Unexpected code $response")))
                return
            }
            // A null body skips the copy and resumes with an "Empty body" failure through the
            // elvis branch below.
            response.body?.let { body: ResponseBody ->
                body.byteStream().use { inputStream ->
                    val file = File(downloader.cacheDir, fileName)

                    // A dropped connection or a failed write ends the call with its IOException.
                    try {
                        // FileOutputStream overwrites any earlier file stored under the same
                        // fileName in the cache directory.
                        FileOutputStream(file).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    } catch (e: IOException) {
                        continuation.resumeWith(Result.failure(e))
                        return
                    }
                    // Success is reported only after the output stream has closed, so the caller
                    // receives a fully written file.
                    continuation.resumeWith(Result.success(file))
                }
            } ?: continuation.resumeWith(Result.failure(IOException("Empty body $response")))
        }
    }
}
