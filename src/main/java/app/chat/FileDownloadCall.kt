/*
 * Runs an OkHttp request synchronously and parses its JSON body into a FileInfoDto with the
 * client's Gson. Each outcome is returned as an OptionalResult: a non-success code, an empty body,
 * an I/O failure or a JSON parse error becomes an ErrorResult wrapping StorageException, and only
 * a parsed body becomes SuccessResult2. The progress callback gets COMPLETE on a success-code
 * response and on each caught exception, but not on a non-success code. Debug logs go through
 * tokenProvider only when it is set.
 */
package app.chat

import app.chat.model.FileInfoDto
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.Request

internal class FileDownloadCall(
    private val networkApi: FileTransferClient,
    private val request: Request,
    private val callback: (Progress) -> Unit
) : () -> OptionalResult<FileInfoDto> {

    override fun invoke(): OptionalResult<FileInfoDto> {
        return try {
            // use closes the response, and with it the body, once the block returns or throws.
            networkApi.httpClient.newCall(request).execute().use { wrapper ->
                networkApi.tokenProvider?.let {
                    it.debug(
                        null,
                        request.describeRequest(), "FileNetworkApi"
                    )
                }
                networkApi.tokenProvider?.let { it.debug(null, wrapper.toString(), "FileNetworkApi") }
                // isSuccessful holds for codes 200 to 299; any other code returns an error without
                // calling the callback.
                if (!wrapper.isSuccessful) {
                    ErrorResult(StorageException(IOException("Unexpected code $wrapper")))
                } else {
                    // An absent or empty body yields an error result; a Gson parse error is
                    // caught below.
                    val body = wrapper.body?.string()
                    val p = body?.let {
                        networkApi.gson
                            .fromJson(it, FileInfoDto::class.java)
                    }
                    // Called before the null check, so an empty body still reports COMPLETE.
                    callback(Progress(Progress.COMPLETE))
                    if (p == null) ErrorResult(StorageException(IOException("Empty response body")))
                    else SuccessResult2(p)
                }
            }
        } catch (e: IOException) {
            callback(Progress(Progress.COMPLETE))
            networkApi.tokenProvider?.let { it.debug(null, e.message, "FileNetworkApi") }
            ErrorResult(StorageException(e))
        } catch (e: JsonParseException) {
            callback(Progress(Progress.COMPLETE))
            networkApi.tokenProvider?.let { it.debug(null, e.message, "FileNetworkApi") }
            ErrorResult(StorageException(IOException(e)))
        }
    }
}
