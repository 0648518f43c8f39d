/*
 * Picks the history source by product id and resolves every dependency afresh on each call. In the
 * test environment it builds a mock source from topics, optional debug settings and the payload
 * mapper. Otherwise it builds a remote repository over the network API and the same mapper type.
 */
package app.chat

import app.chat.debug.ChatDebugSettings
import app.identity.Environment

internal object TestAwareFactory : () -> Any {
    override operator fun invoke(): Any {
        val locator = ChatDefaults.locator
        val productId = locator.resolve(ProductId::class)
        return if (productId.value == Environment.TEST.value) {
            val settings = locator.resolveOrNull(ChatDebugSettings::class)
            val mapper = locator.resolve(HistoryPayloadMapper::class)
            val topics = locator.resolve(SupportTopicsSource::class)
            MockChatSource(topics, settings, mapper)
        } else {
            RemoteListRepository(
                locator.resolve(HistoryNetworkApi::class),
                locator.resolve(HistoryPayloadMapper::class),
            )
        }
    }
}
