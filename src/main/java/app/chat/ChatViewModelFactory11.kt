/*
 * Assembles an AppealsNetworkApi from dependencies in the shared service locator. It passes the
 * product identifier's raw value, and passes the Logger only when one is registered, otherwise
 * null.
 */
package app.chat

import com.google.gson.Gson
import okhttp3.OkHttpClient as HttpClient
import support.Logger

object ChatViewModelFactory11 : () -> AppealsNetworkApi {

    override fun invoke(): AppealsNetworkApi {
        val locator = ChatDefaults.serviceLocator
        return AppealsNetworkApi(
            locator.resolve(HttpClient::class),
            locator.resolve(Gson::class),
            locator.resolve(IdTokenCache::class),
            locator.resolve(ChatServerEnvironment::class),
            locator.resolve(ProductId::class).value,
            locator.resolveOrNull(Logger::class),
        )
    }
}
