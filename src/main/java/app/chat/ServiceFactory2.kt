/*
 * Creates the chat's data source from the service locator and picks the kind by the configured
 * ProductId: if its value equals the TEST environment value, it builds a FakeChatSource; otherwise
 * it builds a ChatSocketConnection. Each call resolves every dependency again and returns a new
 * instance. The return type is Any, so callers must cast the result. The logger, debug settings,
 * slave id and referrer are resolved with resolveOrNull and may be null, while the other
 * dependencies are resolved with resolve.
 */
package app.chat

import app.chat.debug.ChatDebugSettings
import app.identity.Environment
import app.model3.Referrer
import app.model3.SlaveId
import support.Logger

object ServiceFactory2 : () -> Any {
    override fun invoke(): Any {
        val locator = ChatDefaults.serviceLocator
        val config = locator.resolve(ProductId::class)
        // The check compares raw values, so any product id other than the TEST value selects the
        // socket connection.
        return if (config.value == Environment.TEST.value) {
            FakeChatSource(
                demoTestReceiver = locator.resolve(MessageEventReceiverRegistrar::class),
                connectivity = locator.resolveOrNull(ChatDebugSettings::class),
                dispatchers = locator.resolve(ChatEventListener::class),
                dateTimeHelper = locator.resolve(DateFormatter::class),
                idGenerator = locator.resolve(EmptyPlaceholder::class),
                chatFileUtils = locator.resolve(FileStore::class),
                logger = locator.resolveOrNull(Logger::class)
            )
        } else {
            // ProductId is resolved again here and only its value is passed. slaveId and
            // referrerSource are null when their holders are absent.
            ChatSocketConnection(
                gson = locator.resolve(com.google.gson.Gson::class),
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
