/*
 * Builds a HistoryNetworkApi from the shared service locator. It resolves the HTTP client, Gson,
 * error mapper, token cache, server environment, product id value and user key holder. Only the
 * logger is optional, through resolveOrNull.
 */
package app.chat

import com.google.gson.Gson
import okhttp3.OkHttpClient as HttpClient
import support.Logger

internal object ChatViewModelFactory4 : () -> Any? {
    override fun invoke(): Any? {
        ChatDefaults.serviceLocator.also {
            val client = it.resolve(HttpClient::class)
            val gson = it.resolve(Gson::class)
            val logger = it.resolveOrNull(Logger::class)
            val blockingHttpClient = it.resolve(NetworkErrorMapper::class)
            val proxyHttpClient = it.resolve(IdTokenCache::class)
            val serverEnvironment = it.resolve(ChatServerEnvironment::class)
            return HistoryNetworkApi(client, gson, logger, blockingHttpClient, proxyHttpClient, serverEnvironment, it.resolve(ProductId::class).value, it.resolve(UserKeyHolder::class))
        }
    }
}
