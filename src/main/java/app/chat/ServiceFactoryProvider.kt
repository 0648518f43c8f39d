/*
 * Creates a SupportConfigTrigger from the service locator. UserSession and CallbackInvoker must
 * resolve, while a missing AvailabilityListener is passed as null.
 */
package app.chat

import support.AvailabilityListener

internal object ServiceFactoryProvider : () -> SupportConfigTrigger {
    override fun invoke(): SupportConfigTrigger {
        val locator = ChatDefaults.serviceLocator
        return SupportConfigTrigger(
            configRepository = locator.resolve(UserSession::class),
            logger = locator.resolveOrNull(AvailabilityListener::class),
            supportAppMetrica = locator.resolve(CallbackInvoker::class),
        )
    }
}
