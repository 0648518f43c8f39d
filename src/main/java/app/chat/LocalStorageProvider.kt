package app.chat

// Provider that builds IdTokenCache from the service locator.
internal object LocalStorageProvider : Function0<IdTokenCache> {
    /**
     * Throws if ValueProvider is unregistered or its provider returns null.
     */
    override fun invoke(): IdTokenCache = IdTokenCache(ChatDefaults.serviceLocator.resolve(ValueProvider::class) as ValueProvider)
}
