package ru.telvolin.profile

import ru.telvolin.profile.data.repository.WidgetUserRepositoryImpl

object ProfileRepositoryImplFactory : () -> WidgetUserRepositoryImpl {
    override fun invoke(): WidgetUserRepositoryImpl {
        // Shares profileCache with WidgetUserLoader. localRepository and networkMonitor are
        // created on first use, and that needs init().
        return WidgetUserRepositoryImpl(
            tokenAccount = ProfileSdk.tokenApi,
            profileCache = ProfileSdk.profileCache,
            networkChecker = ProfileSdk.networkMonitor,
            localRepository = ProfileSdk.localRepository
        )
    }
}
