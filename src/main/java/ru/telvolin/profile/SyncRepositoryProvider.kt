/*
 * Assembles a new ProfileRepositoryImpl from ProfileSdk's storage, profileCache, networkMonitor
 * and loggerHolder, passed in that constructor order.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.repository.ProfileRepositoryImpl

internal object SyncRepositoryProvider : () -> ProfileRepositoryImpl {
    override fun invoke(): ProfileRepositoryImpl {
        return ProfileRepositoryImpl(
            ProfileSdk.storage,
            ProfileSdk.profileCache,
            ProfileSdk.networkMonitor,
            ProfileSdk.loggerHolder
        )
    }
}
