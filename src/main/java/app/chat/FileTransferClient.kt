package app.chat

import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.runInterruptible
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import support.Logger

public class FileTransferClient(
    val httpClient: OkHttpClient,
    val gson: Gson,
    val tokenProvider: Logger?,
    val urlProvider: ChatServerEnvironment,
    val productId: String,
    private val userDataWrapper: UserKeyHolder
) {

    /**
     * Copies all data from input to output until end of stream,
     * reporting progress counted from 'offset' bytes out of 'total'
     */
    internal fun copyStream(
        `is`: InputStream,
        os: OutputStream,
        offset: Long,
        total: Long,
        onProgress: (progress: Progress) -> Unit
    ) {
        val bufferSize = 32 * 1024
        // One 32 KiB buffer is reused for every read.
        val buffer = ByteArray(bufferSize)
        var downloaded = offset
        var prevPercent = 0

        var bytesRead: Int

        do {
            // Report on progress to caller
            val percent = Progress.percentOf(downloaded, total)
            // Reports only on crossing a 5% step: 4 to 5 reports, 6 to 9 does not. Progress is
            // checked before each read, so 100% is reported before the final end-of-stream read.
            if (percent / 5 > prevPercent / 5) {
                onProgress(Progress(percent))
                prevPercent = percent
            }

            bytesRead = `is`.read(buffer)
            // read returns -1 at end of stream, which ends the loop; a 0-byte read writes nothing.
            if (bytesRead > 0) {
                os.write(buffer, 0, bytesRead)
                // Flushed per chunk so the file length matches what was read if the copy stops.
                os.flush()

                downloaded += bytesRead
            }
        } while (bytesRead >= 0)
    }

    internal fun downloadToFile(
        downloadUrl: String,
        tempFile: File,
        resume: Boolean,
        onProgress: (progress: Progress) -> Unit
    ) {
        // On resume, the bytes already in the temp file become the start offset.
        var downloadedBytes: Long = if (resume) tempFile.length() else 0L
        val requestBuilder: Request.Builder = Request.Builder().url(downloadUrl)

        if (downloadedBytes > 0) {
            // Ask only for the bytes after what is already in the temp file
            requestBuilder.addHeader("Range", "bytes=$downloadedBytes-")
        }

        val execute: Response = httpClient.newCall(requestBuilder.build()).execute()
        val responseBody = execute.body
        val nCode = execute.code
        // It is possible that file already received, that means we will
        // get 416 error code in next response
        if (resume && nCode == 416) {
            responseBody?.close()
            throw StorageException3()
        } else if (nCode < 200 || nCode >= 300 || responseBody == null) {
            responseBody?.close()
            throw StorageException(null)
        }

        // OkHttp gives -1 here when the length is unknown.
        val fullSize = responseBody.contentLength()
        // content-range (if present) will give us precise info about
        // what range the sender should send in response
        val isContentRange = resume && execute.headers["Content-Range"] != null
        // Without Content-Range the server sent the whole file, so count from zero and overwrite.
        if (!isContentRange) {
            downloadedBytes = 0
        }
        // Specified content length should contain ONLY that what we are going to read.
        // So for "normal" download it is simply total length,
        // and for resumed download it is total length MINUS what has
        // been already downloaded
        val totalBytes = downloadedBytes + fullSize
        responseBody.byteStream().use { `is` ->
            FileOutputStream(tempFile, isContentRange /* append */).use { os ->
                try {
                    this.copyStream(`is`, os, downloadedBytes, totalBytes, onProgress)
                } finally {
                    // Synced even on failure, so a later resume sees every written byte in
                    // tempFile.length().
                    os.fd.sync()
                }
            }
        }
    }

    suspend fun downloadFile(
        sm: Attachment,
        file: File,
        onProgress: (progress: Progress) -> Unit
    ): OptionalResult<Unit> {
        // A null URL returns an ErrorResult instead of throwing.
        return if (sm.fileUrl == null) {
            ErrorResult(ChatException(Exception("file url is null")))
        } else {
            // runInterruptible lets cancellation interrupt the blocking download.
            runInterruptible(block = FileDownloader(file, onProgress, this, sm))
        }
    }

    suspend fun uploadFile(
        sm: Attachment,
        file: File,
        onProgress: (progress: Progress) -> Unit
    ): OptionalResult<app.chat.model.FileInfoDto> {
        return if (sm.fileUrl == null) {
            ErrorResult(ChatException(Exception("file url is null")))
        } else {
            // Zero progress is reported before the request is built.
            onProgress(Progress(Progress.ZERO))
            val requestBody: FileRequestBody2 =
                FileRequestBody2(file, onProgress, this, sm)
            val userKey = userDataWrapper.userKey
            val url: HttpUrl = HttpUrl.Builder()
                .scheme("https")
                .host(urlProvider.getHostNameOrDefault())
                .port(urlProvider.getPort())
                .addPathSegment("api")
                .addPathSegment("files")
                .addQueryParameter("channelName", productId)
                .addQueryParameter("chatVersion", "3.11.0")
                .build()

            val httpClient: MultipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", sm.fileName, requestBody)
                .build()

            val postRequest: Request = Request.Builder()
                .url(url)
                .addHeader("Accept", "*/*")
                .addHeader("Content-Type", "multipart/form-data")
                .post(httpClient)
                .build()

            // The blocking call also runs interruptibly, so cancelling aborts the upload.
            return runInterruptible(block = FileDownloadCall(this, postRequest, onProgress))
        }
    }
}
