package app.chat

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import support.Logger

/**
 * The unread counter's call: how many of the support's messages to the user are still unread,
 * `GET /api/messages/unread-count?channelName=&chatVersion=3.11.0`, answered `{"count": n}`. A 401
 * refreshes the id token and asks once more.
 */
class UnreadCountApi(
    private val httpClient: OkHttpClient,
    private val gson: Gson,
    private val logger: Logger?,
    private val exceptionMapper: NetworkErrorMapper,
    private val urlProvider: ChatServerEnvironment,
    private val productId: String,
    private val idTokenCache: IdTokenCache,
) {
    /** Blocks until the server answers: call it off the main thread. */
    fun loadUnreadCount(): OptionalResult<Int> {
        val request = Request.Builder()
            .url(
                HttpUrl.Builder()
                    .scheme("https")
                    .host(urlProvider.getHostNameOrDefault())
                    .port(urlProvider.getPort())
                    .addPathSegments("api/messages/unread-count")
                    .addQueryParameter("channelName", productId)
                    .addQueryParameter("chatVersion", "3.11.0")
                    .build()
            )
            .addHeader("Accept", "application/json")
            .get()
            .build()
        return try {
            logger?.debug(message = request.describeRequest(), tag = TAG)
            var response = httpClient.newCall(request).execute()
            if (response.code == 401) {
                response.close()
                idTokenCache.getIdToken(true)
                response = httpClient.newCall(request).execute()
            }
            response.use {
                if (!it.isSuccessful) {
                    ErrorResult(ChatException(Exception(it.code.toString()), 2))
                } else {
                    SuccessResult2(gson.fromJson(it.body?.string(), JsonObject::class.java)["count"].asInt)
                }
            }
        } catch (e: IOException) {
            ErrorResult(exceptionMapper.mapException(e))
        } catch (e: JsonParseException) {
            ErrorResult(ChatException(e, 2))
        }
    }

    private companion object {
        const val TAG = "UnreadCountApi"
    }
}
