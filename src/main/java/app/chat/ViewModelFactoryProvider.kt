/*
 * Builds a new SupportConfigNetworkApi on each call from dependencies resolved in
 * ChatDefaults.serviceLocator.
 */
package app.chat

import com.google.gson.Gson
import support.Logger

internal object ViewModelFactoryProvider : (() -> SupportConfigNetworkApi) {
    /**
     * This is a getter, so the current ChatDefaults.serviceLocator is read on every access rather
     * than captured once.
     */
    private val factory: ServiceLocator
        get() = ChatDefaults.serviceLocator

    /**
     * Only the Logger is optional, through resolveOrNull. The other dependencies must resolve, and
     * productId is taken as ProductId.value.
     */
    override fun invoke() = with(factory) {
        SupportConfigNetworkApi(
            okHttpClient = resolve(okhttp3.OkHttpClient::class),
            gson = resolve(Gson::class),
            urlProvider = resolve(ChatServerEnvironment::class),
            userDataWrapper = resolve(UserKeyHolder::class),
            productId = resolve(ProductId::class).value,
            logger = resolveOrNull(Logger::class)
        )
    }
}
