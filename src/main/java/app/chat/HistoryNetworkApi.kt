/*
 * Fetches pages of chat history over HTTPS as lists of message payloads wrapped in results. Both
 * load methods build a request with buildHistoryUrl and run it through executeRequest with
 * retries. On a 401 they re-request the ID token once and repeat the same request. Successful
 * bodies go through parseHistory and failed ones through mapResponseError. The historyEnded flag
 * is cleared by loadHistory and set by loadMoreHistory on an empty page, and while it is set
 * loadMoreHistory returns empty pages.
 */
package app.chat

import app.chat.model.MessagePayloadDto
import app.chat.model.PayloadDto
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import support.Logger

internal class HistoryNetworkApi(
    private val httpClient: OkHttpClient,
    private val gson: Gson,
    private val logger: Logger?,
    private val exceptionMapper: NetworkErrorMapper,
    private val idTokenRepository: IdTokenCache,
    private val urlProvider: ChatServerEnvironment,
    private val productId: String,
    private val userDataWrapper: UserKeyHolder,
) {
    /**
     * Volatile, so a value written on one thread is seen by later calls on other threads.
     */
    @Volatile
    private var historyEnded: Boolean = false

    /**
     * A 401 yields an ErrorResult holding a DefaultPageConfig, which the load methods test for to
     * trigger the token retry. A 404 counts as an empty successful page, and any other code
     * becomes a ChatException carrying the status code as text.
     */
    fun mapResponseError(response: Response): OptionalResult<List<MessagePayloadDto>> =
        when (response.code) {
            401 -> {
                Exception(response.code.toString())
                ErrorResult(DefaultPageConfig())
            }
            404 -> SuccessResult2(emptyList())
            else -> ErrorResult(ChatException(Exception(response.code.toString()), 2))
        }

    fun buildHistoryUrl(messageId: String?, direction: String?): Request {
        val builder: HttpUrl.Builder =
            HttpUrl.Builder()
                .scheme("https")
                .host(urlProvider.getHostNameOrDefault())
                .port(urlProvider.getPort())
                .addPathSegment("api")
                .addPathSegment("histories")
                .addQueryParameter("channelName", productId)
        userDataWrapper.userKey
        val statement: HttpUrl.Builder =
            builder.addQueryParameter("chatVersion", "3.11.0")
        if (messageId != null) {
            statement.addQueryParameter("messageId", messageId)
        }
        if (direction != null) {
            statement.addQueryParameter("direction", direction)
        }
        // loadHistory always sends DOWN, so it asks for 40. loadMoreHistory sends no direction and
        // gets 20 with a messageId, or 40 when messageId is null.
        statement.addQueryParameter("pageSize", if (messageId == null || direction == "DOWN") "40" else "20")
        return Request.Builder()
            .url(statement.build())
            .get()
            .build()
    }

    suspend fun executeRequest(request: Request): OptionalResult<List<MessagePayloadDto>> =
        try {
            logger?.debug(message = request.describeRequest(), tag = "HistoryNetworkApi")
            val call = httpClient.newCall(request)
            // Up to 3 attempts, backing off from 1 s up to 15 s
            val response: Response = CallRetrier.executeWithRetry(call, 3, 1000L, 15000L)
            logger?.debug(message = response.toString(), tag = "HistoryNetworkApi")
            // The error path closes the response through use, and parseHistory reads the body with
            // string(), which consumes and closes it.
            if (response.isSuccessful) parseHistory(response) else response.use { mapResponseError(it) }
        } catch (e: IOException) {
            ErrorResult(exceptionMapper.mapException(e))
        }

    suspend fun loadHistory(messageId: String?): OptionalResult<List<MessagePayloadDto>> {
        logger?.debug(message = "CHAT Api: loadHistory", tag = "HistoryNetworkApi")
        historyEnded = false
        val request = buildHistoryUrl(messageId, "DOWN")
        val result = executeRequest(request)
        if (result.getResult() !is DefaultPageConfig) {
            return result
        }
        // Unauthorized: mark the token and retry once
        idTokenRepository.getIdToken(true)
        return executeRequest(request)
    }

    suspend fun loadMoreHistory(messageId: String?): OptionalResult<List<MessagePayloadDto>> {
        if (historyEnded) {
            return SuccessResult2(emptyList())
        }
        val request = buildHistoryUrl(messageId, null)
        var result = executeRequest(request)
        if (result.getResult() is DefaultPageConfig) {
            idTokenRepository.getIdToken(true)
            result = executeRequest(request)
        }
        // Any empty success ends paging, including the empty list a 404 or an unparseable body
        // yields.
        if (result is SuccessResult2) {
            val messages = result.getValue()
            if (messages.isEmpty()) {
                historyEnded = true
            }
        }
        return result
    }

    @Throws(IOException::class)
    fun parseHistory(response: Response): SuccessResult2<List<MessagePayloadDto>> {
        val dtos: Array<PayloadDto> =
            try {
                // A null body makes fromJson return null, which becomes an empty array.
                gson.fromJson(response.body?.string(), Array<PayloadDto>::class.java) ?: emptyArray()
            } catch (e: JsonSyntaxException) {
                emptyArray()
            }
        return SuccessResult2(dtos.map { it.payload })
    }
}
