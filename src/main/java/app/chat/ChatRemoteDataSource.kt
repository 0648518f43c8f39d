package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The same data source under the name its config users give it. */
typealias UserSession = ChatRemoteDataSource

class ChatRemoteDataSource(
    val networkSource: ValueProvider<OptionalResult<SupportConfig2>>,
    val serviceDaoDelegate: ServiceRepository,
    val defaultSupportConfig: FeatureSettingsProvider,
    val dispatchersProvider: DispatchersProvider
) : ChatListener {

    suspend fun processItems(config: SupportConfig2) {
        // Work runs on Dispatchers.IO, so callers may invoke this from the main thread without
        // blocking it.
        withContext(Dispatchers.IO) {
            ProcessItemsCoroutine(this@ChatRemoteDataSource, config)()
        }
    }

    /** Loads the support config from the server (blocking: call it off the main thread). */
    fun fetchDefaultConfig(): OptionalResult<SupportConfig2> = networkSource.provide()

    /** Replaces the stored services by those of [config]. */
    suspend fun saveConfig(config: SupportConfig2) = processItems(config)

    /** The stored service named [serviceName], or null. */
    suspend fun fetchConfig(serviceName: ServiceName): SupportService? =
        withContext(dispatchersProvider.io) { serviceDaoDelegate.findServiceByName(serviceName) }
}
