package app.chat

import app.chat.debug.ChatDebugSettings
import app.identity.Environment

/**
 * The network source of the appeals: the mock one for the TEST product, the server's otherwise.
 */
internal object ChatPresenterFactory6 : () -> DataSource {
    override fun invoke(): DataSource {
        val locator = ChatDefaults.serviceLocator
        return if (locator.resolve(ProductId::class).value == Environment.TEST.value) {
            MockChatRepository(
                locator.resolve(SupportTopicsSource::class),
                locator.resolve(AppealMapper2::class),
                locator.resolveOrNull(ChatDebugSettings::class)
            )
        } else {
            AppealsRepository(locator.resolve(AppealsNetworkApi::class), locator.resolve(AppealMapper2::class))
        }
    }
}
