package app.chat

import android.content.Context
import okhttp3.OkHttpClient
import support.Logger

object SupportServiceFactory2 : () -> ChatImageLoader {
    /**
     * Dependencies are resolved on every call, so each invocation builds a new loader.
     */
    override fun invoke(): ChatImageLoader {
        val context: Context = ChatDefaults.serviceLocator.resolve(Context::class) as Context
        val cacheUtils: FileStore = ChatDefaults.serviceLocator.resolve(FileStore::class) as FileStore
        val okHttpClient: OkHttpClient = ChatDefaults.serviceLocator.resolve(OkHttpClient::class) as OkHttpClient
        // Logger is optional, hence resolveOrNull. The other casts to non-null types fail if
        // resolution yields null.
        val logger: Logger? = ChatDefaults.serviceLocator.resolveOrNull(Logger::class) as Logger?
        return ChatImageLoader(context, cacheUtils, logger, okHttpClient)
    }
}
