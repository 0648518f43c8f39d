/*
 * Builds a new UnreadCountApi on each call from dependencies in ChatDefaults.serviceLocator,
 * passed in constructor order.
 */
package app.chat

import support.Logger

// Provider that builds UnreadCountApi from the service locator.
internal object SupportChatViewModelProvider : Function0<UnreadCountApi> {
    /**
     * Logger is resolved optionally and passed as null when absent. ProductId is unwrapped to its
     * value.
     */
    override fun invoke(): UnreadCountApi {
        val toolkitExt = ChatDefaults.serviceLocator
        return UnreadCountApi(
            toolkitExt.resolve(okhttp3.OkHttpClient::class),
            toolkitExt.resolve(com.google.gson.Gson::class),
            toolkitExt.resolveOrNull(Logger::class),
            toolkitExt.resolve(NetworkErrorMapper::class),
            toolkitExt.resolve(ChatServerEnvironment::class),
            toolkitExt.resolve(ProductId::class).value,
            toolkitExt.resolve(IdTokenCache::class)
        )
    }
}
