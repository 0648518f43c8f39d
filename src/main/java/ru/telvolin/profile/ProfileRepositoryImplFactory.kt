/*
 * Builds the widget user repository from the widget API, the shared profile cache, the network
 * checker and the settings repository, each resolved through ProfileSdk's lazy properties on first
 * use.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.repository.WidgetUserRepositoryImpl

internal object ProfileRepositoryImplFactory : () -> WidgetUserRepositoryImpl {
    override fun invoke(): WidgetUserRepositoryImpl {
        return WidgetUserRepositoryImpl(
            widgetApi = ProfileSdk.tokenApi,
            cache = ProfileSdk.profileCache,
            networkChecker = ProfileSdk.networkMonitor,
            settingsRepository = ProfileSdk.localRepository
        )
    }
}
