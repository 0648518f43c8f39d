/*
 * Builds the network repository from the account API holder and the network checker; ProfileSdk
 * exposes it as authRepository.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.repository.ApiNetworkRepository

internal object ProfileRepositoryFactory : () -> ApiNetworkRepository {
    override fun invoke(): ApiNetworkRepository {
        return ApiNetworkRepository(
            api = ProfileSdk.profileApi,
            networkChecker = ProfileSdk.networkMonitor
        )
    }
}
