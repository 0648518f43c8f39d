package app.chat

// Provider that builds UnreadCountApi from the service locator.
internal object SupportChatViewModelProvider : Function0<UnreadCountApi> {
    override fun invoke(): UnreadCountApi {
        val toolkitExt = ChatDefaults.serviceLocator
        // Logger alone may be absent. Every other dependency must be registered and non-null, or
        // resolve throws. ProductId is passed as its value.
        return UnreadCountApi(
            toolkitExt.resolve(ea.z_2::class) as ea.z_2,
            toolkitExt.resolve(com.google.gson.f_2::class) as com.google.gson.f_2,
            toolkitExt.resolveOrNull(Logger::class) as Logger?,
            toolkitExt.resolve(ApiMarker::class) as ApiMarker,
            toolkitExt.resolve(ChatServerEnvironment::class) as ChatServerEnvironment,
            (toolkitExt.resolve(ProductId::class) as ProductId).value,
            toolkitExt.resolve(IdTokenCache::class) as IdTokenCache
        )
    }
}
