/*
 * Clears cached chat history when the config asks for it, then pages through stored history and
 * hands each kept item to the chat repository. filterChatItems always calls clearHistoryIfNeeded
 * first. A clear resets the history-error flag and starts paging from a null key.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatHistoryCleaner(
    private val historyRepository: HistoryRepository,
    private val chatRepository: MarkerFour,
    private val configRepository: ChatListener,
    private val appSettings: ChatPreferences
) : SuspendAction {

    /**
     * Returns true when there is no config, no feature list or no matching feature. Otherwise it
     * is true when the feature is enabled or the stored history-error flag is set.
     */
    suspend fun clearHistoryIfNeeded(): Boolean {
        val historyCleared = (configRepository as ChatRemoteDataSource)
            .getConfig(ServiceName.CHAT)
            ?.featureSettings
            ?.allAuthRequiredFeatures
            ?.find { it.groupName == Feature.SHOULD_CLEAR_HISTORY_DB }
            ?.let { feature ->
                feature.isEnabled || appSettings.preferences.getBoolean("SUPPORT_CHAT_APP_SETTINGS_PREF:HAST_HISTORY_ERROR", false)
            } ?: true

        if (historyCleared) {
            withContext(Dispatchers.IO) {
                (chatRepository as ChatRepositoryImpl2).clearCacheTask()
            }
        }
        return historyCleared
    }

    suspend fun filterChatItems(token: Token): OptionalResult<Unit> {
        // Determine starting key and clear flag
        val clear = clearHistoryIfNeeded()
        // After a clear, loading ignores the token and starts from no key.
        val startKey = if (clear) null else token.value

        var nextKey = startKey
        var hasNext = true

        val pageItems = mutableListOf<ChatItem>()
        if (clear) appSettings.setHasHistoryError(false)

        var result = (historyRepository as ChatHistoryRepository).loadPage(nextKey)
        while (true) {
            when (result) {
                is SuccessResult2 -> {
                    val items = result.data
                    pageItems.addAll(items)
                    // Paging goes on only while pages hold at least 40 items and the key is not
                    // null. A null starting key, as after a clear, therefore loads just one page.
                    hasNext = items.size >= 40 && nextKey != null
                    if (hasNext) {
                        // The next request is keyed by this page's first item.
                        nextKey = items.firstOrNull()?.getUserKey()
                    }
                }

                is ErrorResult -> return ErrorResult(result.exception)
            }
            if (!hasNext) break
            result = historyRepository.loadPage(nextKey)
        }

        pageItems.sortWith(ItemComparator())
        // After sorting, bot button messages are dropped unless one is the final item.
        val processedList = pageItems.filterIndexed { index, _ ->
            val isLast = index == pageItems.lastIndex
            isLast || !(pageItems[index] is BotButtonsMessage)
        }

        for (item in processedList) {
            (chatRepository as ChatRepositoryImpl2)
                .processIncoming(item)
        }

        return SuccessResult2(Unit)
    }
}
