/*
 * Builds a new ChatConnectionConfig from the shared service locator on each call. The environment
 * and HTTP client are looked up with resolve, while the Logger may be null.
 */
package app.chat

import okhttp3.OkHttpClient as HttpClient
import support.Logger

object CreatorFactory: Function0<ChatConnectionConfig> {
    override operator fun invoke(): ChatConnectionConfig {
        val locator = ChatDefaults.serviceLocator
        return ChatConnectionConfig(
            locator.resolve(ChatServerEnvironment::class),
            locator.resolve(HttpClient::class),
            locator.resolveOrNull(Logger::class),
        )
    }
}
