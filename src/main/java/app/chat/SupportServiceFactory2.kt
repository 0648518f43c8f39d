/*
 * Builds a ChatImageLoader from the service locator; the context, file store and HTTP client must
 * be registered, while the logger is optional and may be null.
 */
package app.chat

import android.content.Context
import okhttp3.OkHttpClient
import support.Logger

object SupportServiceFactory2 : () -> ChatImageLoader {
    override fun invoke(): ChatImageLoader {
        val context: Context = ChatDefaults.serviceLocator.resolve(Context::class)
        val cacheUtils: FileStore = ChatDefaults.serviceLocator.resolve(FileStore::class)
        val okHttpClient: OkHttpClient = ChatDefaults.serviceLocator.resolve(OkHttpClient::class)
        val logger: Logger? = ChatDefaults.serviceLocator.resolveOrNull(Logger::class)
        return ChatImageLoader(context, cacheUtils, logger, okHttpClient)
    }
}
