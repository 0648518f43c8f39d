/*
 * Supplies ID tokens by fetching the device id and passing it to the ID token use case, along with
 * the client id, redirect URI, extra scopes and optional account.
 */
package ru.telvolin.sso.account

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.usecases.IdTokenUseCase
import ru.telvolin.sso.usecases.DeviceIdUseCase

internal class IdTokenRepositoryImpl(
    private val idTokenUseCase: IdTokenUseCase,
    private val deviceIdUseCase: DeviceIdUseCase
) : IdTokenRepository {

    override fun getIdToken(
        clientId: String,
        redirectUri: String,
        additionalScopes: List<String>,
        account: SSOAccount?
    ): Result<String> = idTokenUseCase.authorize(deviceIdUseCase.getDeviceId(), clientId, redirectUri, additionalScopes, account)
}
