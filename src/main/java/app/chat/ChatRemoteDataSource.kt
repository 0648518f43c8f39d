package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRemoteRepository(
    private val networkSource: ValueProvider,
    private val serviceDaoDelegate: ServiceDao,
    private val defaultSupportConfig: DefaultSupportConfig,
    private val dispatchersProvider: DispatchersProvider
) : ChatListener {

    suspend fun processItems(config: SupportConfig2) {
        // Work runs on Dispatchers.IO, so callers may invoke this from the main thread without
        // blocking it.
        withContext(Dispatchers.IO) {
            ProcessItemsCoroutine(this@ChatRemoteRepository, config)()
        }
    }

    /**
     * Returns whatever LoadItemAction produces, after switching to the IO dispatcher.
     */
    suspend fun loadItem(request: ItemRequest) =
        withContext(Dispatchers.IO) {
            LoadItemAction(this@ChatRemoteRepository, request)()
        }
}
