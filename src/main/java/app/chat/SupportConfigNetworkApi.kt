package app.chat

import app.chat.model.SupportConfigDto
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Response

internal class SupportConfigNetworkApi(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val urlProvider: ChatServerEnvironment,
    private val userDataWrapper: UserKeyHolder,
    private val productId: String,
    private val logger: Logger?
) {
    /**
     * Wraps only the HTTP status message in a ChatException; the body is never read.
     */
    fun createFailure(response: Response): ErrorResult {
        logger?.debug(message = "Loading config error: ${response.message}", tag = "SupportConfigNetworkApi")
        return ErrorResult(
            ChatException(
                cause = Exception("${response.message}")
            )
        )
    }

    /**
     * Reading body.string() consumes the body, so the response cannot be read again. Only
     * JsonParseException is turned into an ErrorResult.
     */
    fun parseConfig(response: Response): OptionalResult {
        return try {
            SuccessResult2(
                gson.fromJson(
                    response.body?.string(),
                    SupportConfigDto::class.java
                )!!
            )
        } catch (e: JsonParseException) {
            logger?.debug(message = "Loading config error: ${e.stackTraceToString()}", tag = "SupportConfigNetworkApi")
            ErrorResult(
                ChatException(
                    cause = Exception(e)
                )
            )
        }
    }
}
