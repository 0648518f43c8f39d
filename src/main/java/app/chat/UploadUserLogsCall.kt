/*
 * Sends the user's text log and zip archive in one multipart POST and turns the outcome into a
 * result. The HTTP call runs synchronously on the calling thread. It logs the request and response
 * through the nullable tokenProvider, and nothing is logged when that is null. Both local files
 * are deleted whatever happens, so a failed upload cannot be repeated with the same files.
 */
package app.chat

import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.Request
import java.io.IOException

internal class UploadUserLogsCall(
    private val repository: FileTransferClient,
    private val logFiles: ExportFiles,
) : () -> OptionalResult<Unit> {

    override operator fun invoke(): OptionalResult<Unit> {
        val logger = repository.tokenProvider
        val url = HttpUrl.Builder().apply {
            scheme("https")
            host(repository.urlProvider.getHostNameOrDefault())
            port(repository.urlProvider.getPort())
            addPathSegment("api")
            addPathSegment("files")
            addPathSegment("user-logs")
            addQueryParameter("channelName", repository.productId)
            addQueryParameter("chatVersion", "3.11.0")
        }.build()

        // Both parts share the form name "files", so the server receives them as one list: the
        // text file first, then the zip.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                name = "files",
                filename = logFiles.txtFile.name,
                body = FileRequestBody("text/plain", logFiles.txtFile),
            )
            .addFormDataPart(
                name = "files",
                filename = logFiles.zipFile.name,
                body = FileRequestBody("application/zip", logFiles.zipFile),
            )
            .build()
        val request = Request.Builder()
            .url(url)
            .addHeader("accept", "*/*")
            .addHeader("Content-Type", "multipart/form-data")
            .post(body)
            .build()
        try {
            return try {
                // use closes the response on every path, including the unsuccessful branch.
                repository.httpClient.newCall(request).execute().use { response ->
                    logger?.debug(message = request.describeRequest(), tag = "FileNetworkApi")
                    logger?.debug(message = response.toString(), tag = "FileNetworkApi")
                    // A non-2xx reply becomes a StorageException, while a transport IOException
                    // caught below becomes a ChatException, so callers can tell the two apart.
                    if (!response.isSuccessful) {
                        logger?.error(
                            message = "user logs weren't sent. Response code is: ${response.code}",
                            tag = "FileNetworkApi",
                        )
                        ErrorResult(
                            exception = StorageException(
                                IOException("Unexpected code $response")
                            )
                        )
                    } else SuccessResult2(Unit)
                }
            } catch (e: IOException) {
                logger?.error(throwable = e, tag = "FileNetworkApi")
                ErrorResult(exception = ChatException(
                    e,
                ))
            }
        } finally {
            // This runs after success, after error and after any thrown exception; the exists
            // checks skip files that are already gone.
            if (logFiles.txtFile.exists())
                logFiles.txtFile.delete()
            if (logFiles.zipFile.exists())
                logFiles.zipFile.delete()
        }
    }
}
