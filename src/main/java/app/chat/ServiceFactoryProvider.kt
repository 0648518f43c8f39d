package app.chat

import support.AvailabilityListener

internal object ServiceFactoryProvider : () -> SupportConfigTrigger {
    override fun invoke(): SupportConfigTrigger {
        val locator = ChatDefaults.serviceLocator
        // UserSession and CallbackInvoker use resolve; only the AvailabilityListener lookup may
        // yield null.
        return SupportConfigTrigger(
            userSession = locator.resolve(UserSession::class),
            telemetry = locator.resolveOrNull(AvailabilityListener::class),
            errorHandler = locator.resolve(CallbackInvoker::class),
        )
    }
}
