/*
 * Holds what is needed to load the support config over HTTP and turns a response into a result: a
 * failed response becomes a logged error, and a body is parsed from JSON into the config.
 */
package app.chat

import app.chat.model.SupportConfigDto
import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.OkHttpClient
import okhttp3.Response
import support.Logger

internal class SupportConfigNetworkApi(
    val okHttpClient: OkHttpClient,
    val gson: Gson,
    val urlProvider: ChatServerEnvironment,
    val userDataWrapper: UserKeyHolder,
    val productId: String,
    val logger: Logger?
) {
    /**
     * The exception text is only the HTTP status message, so the error carries no body details.
     */
    fun createFailure(response: Response): ErrorResult {
        logger?.debug(message = "Loading config error: ${response.message}", tag = "SupportConfigNetworkApi")
        return ErrorResult(
            ChatException(
                Exception("${response.message}")
            )
        )
    }

    /**
     * Only JSON parse errors become an error result; other exceptions, such as a failure while
     * reading the body, reach the caller.
     */
    fun parseConfig(response: Response): OptionalResult<SupportConfigDto> {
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
                    Exception(e)
                )
            )
        }
    }
}
