/*
 * Refreshes the saved user profiles for every stored account by requesting an ID token for each
 * one and reading its payload. Accounts whose authorize call fails are logged and skipped. The
 * refreshed users are then merged into the repository.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.account.storage.CompositeAccountStore
import ru.telvolin.sso.data.model.IdToken
import ru.telvolin.sso.data.repository.User
import ru.telvolin.sso.data.repository.UserRepositoryImpl
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal class SyncUsersUseCase(
    private val userRepository: UserRepositoryImpl,
    private val getIdTokenUseCase: IdTokenUseCase,
    private val deviceIdUseCase: DeviceIdUseCase,
    private val accountStorage: CompositeAccountStore,
) : SyncMarker {

    companion object {
        private const val CLIENT_ID = "YOUR_CLIENT_ID"
        private const val REDIRECT_URI = "https://callback-host.example/callback"
    }

    fun syncUsers() {
        val deviceId = deviceIdUseCase.getDeviceId()
        val savedUsers = accountStorage.getAccounts()

        // avatar and alias come from the payload's picture and description entries and are null
        // when the payload or the opt result is null.
        val loadedUsers = savedUsers.mapNotNull { account ->
            getIdTokenUseCase.authorize(
                deviceId = deviceId,
                clientId = CLIENT_ID,
                redirectUri = REDIRECT_URI,
                additionalScopes = emptyList(),
                account = account,
            ).onFailure { exception ->
                ServiceLocator.logger?.log(
                    SSOLog.Error(
                        "Error on update user ${account.msisdn}",
                        SSOLogCategory.SYSTEM,
                        exception,
                    ),
                )
            }.getOrNull()?.let { token ->
                val tokenModel = IdToken(token)
                User(
                    msisdn = account.msisdn,
                    avatar = tokenModel.payload?.opt("picture")?.toString(),
                    alias = tokenModel.payload?.opt("description")?.toString(),
                )
            }
        }

        // Stored users that were not refreshed are kept, refreshed ones are replaced
        val currentUsers = userRepository.loadUsers()
        // For example, saved users A and B with refreshed B' and C are written as A, B', C: kept
        // users first, refreshed ones after.
        userRepository.saveUsers(currentUsers.filter { it.msisdn !in loadedUsers.map(User::msisdn) } + loadedUsers)
    }
}
