package app.chat

import com.google.gson.Gson
import support.Logger

internal object ViewModelFactoryProvider : (() -> SupportConfigNetworkApi) {
    /**
     * Read from the locator on every access, not once.
     */
    private val factory: ChatAppComponent
        get() = ChatDefaults.serviceLocator

    /**
     * Each call builds a new API; only the logger may be absent.
     */
    override fun invoke() = with(factory) {
        SupportConfigNetworkApi(
            httpClient = resolve(HttpClient::class),
            jsonParser = resolve(Gson::class),
            configUrlProvider = resolve(UrlProvider::class),
            userSession = resolve(UserDataWrapper::class),
            productId = resolve(ProductId::class).value,
            logger = resolveOrNull(Logger::class)
        )
    }
}
