package app.chat

import app.chat.debug.ChatDebugSettings
import app.identity.Environment
import app.model3.Referrer
import app.model3.SlaveId
import support.Logger

/**
 * The return type is Any because the two branches build unrelated types.
 */
object ServiceFactory2 : () -> Any {
    override fun invoke(): Any {
        val locator = ChatDefaults.serviceLocator
        val config = locator.resolve(ProductId::class)
        // Only a ProductId value equal to Environment.TEST.value selects the fake source; every
        // other value gets the socket connection.
        return if (config.value == Environment.TEST.value) {
            FakeChatSource(
                chatEventProvider = locator.resolve(MessageEventReceiverRegistrar::class),
                chatEventCreator = locator.resolveOrNull(ChatDebugSettings::class),
                chatEventUseCase = locator.resolve(ChatEventListener::class),
                chatEventHolder = locator.resolve(DateFormatter::class),
                chatEmitter = locator.resolve(EmptyPlaceholder::class),
                chatHistoryHolder = locator.resolve(FileStore::class),
                chatStorageCleaner = locator.resolveOrNull(Logger::class)
            )
        } else {
            // The resolveOrNull entries are optional: an unresolved Logger, SlaveId or Referrer
            // leaves logger, slaveId or referrerSource null.
            ChatSocketConnection(
                gson = locator.resolve(com.google.gson.f_2::class),
                logger = locator.resolveOrNull(Logger::class),
                fileTransfer = locator.resolve(FileTransferClient::class),
                messageHandler = locator.resolve(ChatSocketEventMapper::class),
                userInformationProvider = locator.resolve(DateTimeHolder2::class),
                chatOfflineSettingsProvider = locator.resolve(DateTimeHolder::class),
                connectionStateRepository = locator.resolve(EmptyHolder2::class),
                tokenHolder = locator.resolve(IdTokenCache::class),
                slaveId = locator.resolveOrNull(SlaveId::class)?.slaveId,
                config = locator.resolve(ChatConnectionConfig::class),
                sessionLoader = locator.resolve(EmptyPlaceholder::class),
                productId = locator.resolve(ProductId::class).value,
                userKeyHolder = locator.resolve(UserKeyHolder::class),
                referrerSource = locator.resolveOrNull(Referrer::class)?.source
            )
        }
    }
}
