package app.chat

import kotlin.reflect.typeOf

// Provider that builds IdTokenCache from the service locator.
internal object LocalStorageProvider : Function0<IdTokenCache> {
    /**
     * Throws if the id token provider is unregistered or its provider returns null.
     */
    override fun invoke(): IdTokenCache = IdTokenCache(ChatDefaults.serviceLocator.resolve(typeOf<() -> Result<String>>()) as () -> Result<String>)
}
