package app.chat

import android.content.Context

/**
 * Registers what the support screens resolve: their router, the network monitor and the view
 * model factories with the use cases they take. The SDK's build runs it after the data side's
 * registrations.
 */
internal fun registerSupportScreens(locator: ServiceLocator, context: Context) {
    val router = lazy { ChannelFlowHolderProvider() as ChatMarker2 }
    locator.register(ChatMarker2::class) { router.value }
    val network = lazy { NetworkStateMonitor(context) }
    locator.register(NetworkStateMonitor::class) { network.value }
    locator.register(SupportConfigLoader::class) { ChatRepositoryFactory5() }
    locator.register(ConfigUseCase::class) { ChatServiceProvider() }
    locator.register(AppealsFlowUseCase::class) { AppealsUseCaseFactory() }
    locator.register(AppealsLoadUseCase::class, ucFactory)
    locator.register(FaqViewModelFactory::class) { RepositoryFactory2() }
    locator.register(AppealsViewModelFactory::class, AppealsViewModelFactoryProvider)
    locator.register(AppealsUseCase::class, AppealsUseCaseProvider)
    locator.register(AppealsProcessor::class) { AppealsProcessor(locator.resolve(Marker::class)) }
    locator.register(AppealItemStorage::class) { AppealItemStorage(locator.resolve(Marker::class), locator.resolve(AppealMapper::class)) }
    locator.register(DetailViewModelFactory::class) { ChatSessionFactory3() }
    locator.register(SupportViewModelFactory::class) { AppealsStateFactory() }
    locator.register(ExitChatUseCase::class, imFactory)
    locator.register(ExitChatViewModelFactory::class, BcProvider())
    locator.register(ChatViewModelFactory13::class) { ChatViewModelFactory13(locator.resolve(CallbackInvoker::class)) }
}

/** The appeals list's view model factory, with the use cases registered for it. */
internal object AppealsViewModelFactoryProvider : () -> AppealsViewModelFactory {
    override fun invoke(): AppealsViewModelFactory {
        val locator = ChatDefaults.serviceLocator
        return AppealsViewModelFactory(
            locator.resolve(GetAppealsUseCase::class),
            locator.resolve(AppealsLoadUseCase::class),
            locator.resolve(AppealsFlowUseCase::class),
            locator.resolve(SupportConfigLoader::class),
            locator.resolve(ConfigUseCase::class),
            locator.resolve(CallbackInvoker::class),
            locator.resolve(NetworkStateMonitor::class),
        )
    }
}
