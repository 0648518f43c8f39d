package app.chat

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import support.Logger

/**
 * Where and how the chat socket connects: the environment's host, the SDK's HTTP client (with its
 * auth and trust) and the logger.
 */
class ChatConnectionConfig(
    private val environment: ChatServerEnvironment,
    val httpClient: OkHttpClient,
    val logger: Logger?,
) {
    /** The socket's address: `/socket` on the environment's host. */
    fun socketUrl(): HttpUrl = HttpUrl.Builder()
        .scheme("https")
        .host(environment.getHostNameOrDefault())
        .port(environment.getPort())
        .addPathSegment("socket")
        .build()
}
