package app.chat

import support.Logger

// Provider that builds UnreadCountApi from the service locator.
internal object SupportChatViewModelProvider : Function0<UnreadCountApi> {
    override fun invoke(): UnreadCountApi {
        val toolkitExt = ChatDefaults.serviceLocator
        // Logger alone may be absent. Every other dependency must be registered and non-null, or
        // resolve throws. ProductId is passed as its value.
        return UnreadCountApi(
            toolkitExt.resolve(okhttp3.OkHttpClient::class) as okhttp3.OkHttpClient,
            toolkitExt.resolve(com.google.gson.Gson::class) as com.google.gson.Gson,
            toolkitExt.resolveOrNull(Logger::class) as Logger?,
            toolkitExt.resolve(NetworkErrorMapper::class) as NetworkErrorMapper,
            toolkitExt.resolve(ChatServerEnvironment::class) as ChatServerEnvironment,
            (toolkitExt.resolve(ProductId::class) as ProductId).value,
            toolkitExt.resolve(IdTokenCache::class) as IdTokenCache
        )
    }
}
